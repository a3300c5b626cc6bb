/*
 * Pairs one banner advertisement with a list of product entries as a plain bean. Both start null,
 * and the getter returns the stored list itself, so changes a caller makes to it are seen by this
 * object.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class VipDetailBean {

    private AdvertisingBean vipbanner;
    private List<ProductInfoBean> productinfo;

    public AdvertisingBean getVipbanner() {
        return vipbanner;
    }

    public void setVipbanner(AdvertisingBean vipbanner) {
        this.vipbanner = vipbanner;
    }

    public List<ProductInfoBean> getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(List<ProductInfoBean> productinfo) {
        this.productinfo = productinfo;
    }
}
