/*
 * Holds a list of path strings behind getPath and setPath.
 */
package com.app.bean.upload;

import java.util.List;

public class UploadFacePath {

	private List<String> paths ;

	public List<String> getPath() {
		return paths;
	}

	public void setPath(List<String> path) {
		this.paths = path;
	}
}
