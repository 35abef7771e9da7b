/* Stand-in for the SDK framework's pay request (not in this repo): what the game asks to buy. */
package com.dcproxy.framework.bean;

public class DcPayParam {

    private String cpBill = "";
    private String orderID = "";
    private float price;
    private String productId = "";
    private String productName = "";
    private String roleId = "";
    private String roleName = "";
    private String extension = "";

    public String getCpBill() {
        return cpBill;
    }

    public void setCpBill(String cpBill) {
        this.cpBill = cpBill;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
