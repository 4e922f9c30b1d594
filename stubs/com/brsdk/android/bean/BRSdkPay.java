// Stand-in for the BR channel SDK's pay order: each setter keeps its value in a public field; not the real SDK.
package com.brsdk.android.bean;

public class BRSdkPay {
    public String extInfo, productId, productName, productDesc, productCount, productPrice;
    public String currencyName, exchangeRate, roleId, roleName, serverId, serverName;

    public BRSdkPay setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }

    public BRSdkPay setProductId(String productId) { this.productId = productId; return this; }

    public BRSdkPay setProductName(String productName) { this.productName = productName; return this; }

    public BRSdkPay setProductDesc(String productDesc) { this.productDesc = productDesc; return this; }

    public BRSdkPay setProductCount(String productCount) { this.productCount = productCount; return this; }

    public BRSdkPay setProductPrice(String productPrice) { this.productPrice = productPrice; return this; }

    public BRSdkPay setCurrencyName(String currencyName) { this.currencyName = currencyName; return this; }

    public BRSdkPay setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; return this; }

    public BRSdkPay setRoleId(String roleId) { this.roleId = roleId; return this; }

    public BRSdkPay setRoleName(String roleName) { this.roleName = roleName; return this; }

    public BRSdkPay setServerId(String serverId) { this.serverId = serverId; return this; }

    public BRSdkPay setServerName(String serverName) { this.serverName = serverName; return this; }
}
