package com.pridelio.avatar.db.json;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.PridelioApp;

public class PayGood {

    private String goodName;
    private int goodPrice;
    private String uid;
    private String payId;

    public PayGood(){

    }

    public PayGood(String goodName, int goodPrice){
        this.goodName = goodName;
        this.goodPrice = goodPrice;
    }

    /**
     * payId must not be null, since equals is called on it. An unknown payId leaves goodName null
     * and goodPrice 0.
     */
    public PayGood(String uid, String payId){
        this.uid = uid;
        this.payId = payId;
        if(payId.equals("iap_two_accounts")) {
            // The lazy regex removes each parenthesised part, so "A (b) c (d)" becomes "A  c ".
            // The spaces around the removed parts stay.
            goodName = PridelioApp.getInstance().getString(R.string.charge_base).replaceAll("\\(.*?\\)", "");
            goodPrice = 880;
        }else if(payId.equals("iap_increase_one")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_once_user).replaceAll("\\(.*?\\)", "");
            goodPrice = 880;
        }else if(payId.equals("iap_unlimited")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_forever_user).replaceAll("\\(.*?\\)", "");
            goodPrice = 2900;
        }else if(payId.equals("iap_safe_lock")){
            goodName = PridelioApp.getInstance().getString(R.string.charge_safe_lock).replaceAll("\\(.*?\\)", "");
            goodPrice = 890;
        }else if(payId.equals("iap_app_guise")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_app_guise).replaceAll("\\(.*?\\)", "");
            goodPrice = 660;
        }else if(payId.equals("iap_device_guise")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_device_guise).replaceAll("\\(.*?\\)", "");
            goodPrice = 3900;
        }else if(payId.equals("iap_virtual_location")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_virtual_location).replaceAll("\\(.*?\\)", "");
            goodPrice = 4900;
        }else if(payId.equals("iap_first_device_guise")) {
            // The two first-purchase goods cost 100, while the matching regular goods below cost
            // 890 and 990.
            goodName = PridelioApp.getInstance().getString(R.string.charge_first_device_guise).replaceAll("\\(.*?\\)", "");
            goodPrice = 100;
        }else if(payId.equals("iap_first_virtual_location")) {
            goodName = PridelioApp.getInstance().getString(R.string.charge_first_virtual_location).replaceAll("\\(.*?\\)", "");
            goodPrice = 100;
        }else if(payId.equals("iap_once_device_guise")) {
            goodName = PridelioApp.getInstance().getString(R.string.add_once_device_guise).replaceAll("\\(.*?\\)", "");
            goodPrice = 890;
        }else if(payId.equals("iap_once_virtual_location")) {
            goodName = PridelioApp.getInstance().getString(R.string.add_once_virtual_location).replaceAll("\\(.*?\\)", "");
            goodPrice = 990;
        }else if(payId.equals("iap_vip")) {
            // If a new payId is added, it needs its own branch here, or its price stays 0.
            goodName = PridelioApp.getInstance().getString(R.string.vip_title).replaceAll("\\(.*?\\)", "");
            goodPrice = 5800;
        }
    }

    public String getGoodName() {
        return goodName;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    public String getPayId() {
        return payId;
    }

    public String getUid() {
        return uid;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
