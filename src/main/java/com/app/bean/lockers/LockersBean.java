/*
 * Describes one storage locker: its gym and area, its billing settings, the box grid, the price
 * tiers and the other lockers of the same gym. boxs arrives already split into rows, while
 * lattice, startNum and columns describe the same grid as numbers. Only PricesBean is
 * Serializable. The outer bean and BoxsBean are not, so a LockersBean cannot be written by Java
 * serialization, while a single price tier can.
 */
package com.app.bean.lockers;

import java.io.Serializable;
import java.util.List;

/**
 * 健身房的储物柜 (gyms/storages/{id})：柜子信息、箱子（按行）、价格档位，
 * otherBoxs 是同一健身房的其他柜子，arrears 是上次超时未付的费用
 */
public class LockersBean {

    private int id;
    private int gym_id;
    private String name;
    private String area;
    /**
     * 免费的小时数
     */
    private int free;
    private float over;
    /**
     * 箱子总数、编号开始位置、列数
     */
    private int lattice;
    private int startNum;
    /**
     * With lattice 10 and columns 4, the grid needs ceil(10/4) = 3 rows and the last row holds 2
     * boxes; any code that divides by columns must guard against 0.
     */
    private int columns;
    /**
     * Read-only amount still owed; 0 means nothing is owed.
     */
    private double arrears;
    /**
     * The outer list is rows and each inner list is the boxes of that row, so boxs.get(r).get(c)
     * is row r, column c.
     */
    private List<List<BoxsBean>> boxs;
    private List<PricesBean> prices;
    /**
     * Same type as the outer bean, so each entry can carry its own otherBoxs. It is read-only,
     * with no setter.
     */
    private List<LockersBean> otherBoxs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGym_id() {
        return gym_id;
    }

    public void setGym_id(int gym_id) {
        this.gym_id = gym_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public int getLattice() {
        return lattice;
    }

    public void setLattice(int lattice) {
        this.lattice = lattice;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public double getArrears() {
        return arrears;
    }

    public List<List<BoxsBean>> getBoxs() {
        return boxs;
    }

    public void setBoxs(List<List<BoxsBean>> boxs) {
        this.boxs = boxs;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<LockersBean> getOtherBoxs() {
        return otherBoxs;
    }

    /**
     * 一个箱子：编号，hold 为 true 表示已被占用
     */
    public static class BoxsBean {
        private int no;
        private boolean hold;

        public int getNo() {
            return no;
        }

        public boolean isHold() {
            return hold;
        }
    }

    /**
     * 价格档位：id 为 0 表示免费时段
     */
    public static class PricesBean implements Serializable {
        private int id;
        private double price;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
