/*
 * Empty class with no fields or methods; it only supplies a type.
 */
package com.app.bean.jsglmanag;

public class JsglManagBean {

}
