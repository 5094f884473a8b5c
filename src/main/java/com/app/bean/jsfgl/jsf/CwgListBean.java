/*
 * Mutable locker record that serves two shapes: a locker definition, and one occupied box from the
 * occupy list. On any instance only the fields of its shape carry data, and the rest keep their
 * defaults. Every field has a setter, so screens can build or edit instances locally, and the
 * class is Serializable so it can be passed whole.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

import java.io.Serializable;

/**
 * 储物柜 (GET /manage/storages)：位置、名称、起始箱号 startNum、格数 lattice、列数 columns、免费时长 free (小时)、
 * 超时收费 over (元/小时)。占用列表 (/occupy) 的每项也是它：boxno 柜号、storage_id、user；
 * hold 是本地标记，表示柜格已被占用
 */
public class CwgListBean implements Serializable {

    private int id;
    private String area;
    private String name;
    /**
     * Box numbers and layout come from these values; with lattice 20 and columns 5 the grid has 4
     * rows, and 22 boxes in 5 columns need 5 rows. Guard columns against 0 before dividing.
     */
    private int startNum;
    private int lattice;
    private int columns;
    /**
     * Whole hours, since it is an int; over is a float rate per hour.
     */
    private int free;
    private float over;
    /**
     * Meaningful on occupy-list items; a locker definition leaves boxno and storage_id at 0.
     */
    private int boxno;
    private int storage_id;
    /**
     * Defaults to false, so an item reads as free until setHold(true) marks it occupied.
     */
    private boolean hold;
    /**
     * Serializing also writes user, so that class must be Serializable whenever user is non-null.
     */
    private JsfglUserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getLattice() {
        return lattice;
    }

    public void setLattice(int lattice) {
        this.lattice = lattice;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public float getOver() {
        return over;
    }

    public void setOver(float over) {
        this.over = over;
    }

    public int getBoxno() {
        return boxno;
    }

    public void setBoxno(int boxno) {
        this.boxno = boxno;
    }

    public int getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(int storage_id) {
        this.storage_id = storage_id;
    }

    public boolean isHold() {
        return hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public JsfglUserBean getUser() {
        return user;
    }

    public void setUser(JsfglUserBean user) {
        this.user = user;
    }
}
