package com.bridaro.cps.shoping.model.entity;

/**
 * Envelope of every response read with BaseObserver. JSON:
 * <pre>
 * {"code": 0, "msg": "text", "data": ...,        always
 *  "id": 12, "value": "http://...",              upload (upfile) and goods detail extras
 *  "customer": {...UserEntity...}}               bindRelation: the updated user
 * </pre>
 * code:
 * <ul>
 * <li>0 = success.</li>
 * <li>other values below 1000 (for example -1, 1, 2, 3, 4, 813) are per-call outcomes that the
 * callers read themselves in onSuccees; they count as success here.</li>
 * <li>1000 and above = failure: BaseObserver shows msg and calls onCodeError/onFailure.</li>
 * <li>1001 = token lost: BaseObserver logs the user out.</li>
 * </ul>
 */
public class BaseEntity<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1000;
    public static final int CODE_TOKEN_LOSE = 1001;

    private int code;
    private String msg;
    private T data;
    private int id;
    private String value;
    private UserEntity customer;

    public boolean isSuccess() {
        return code < CODE_FAIL;
    }

    public boolean isTokenLose() {
        return code == CODE_TOKEN_LOSE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public UserEntity getCustomer() {
        return customer;
    }

    public void setCustomer(UserEntity customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
