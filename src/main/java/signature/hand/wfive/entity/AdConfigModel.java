/*
 * Plain holder for a config response. It carries a status code, a message, a string-to-string map
 * and two int flags, each with an unchecked getter and setter.
 */
package signature.hand.wfive.entity;

import java.util.Map;

public class AdConfigModel {
    /**
     * Constants to compare with getCode(); the class itself never uses them.
     */
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int vacation;
    private int closeAd;

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
