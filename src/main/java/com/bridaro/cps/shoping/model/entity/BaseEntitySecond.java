package com.bridaro.cps.shoping.model.entity;

/**
 * Envelope of the responses read with BaseObserverSecond (activity red packets and logistics).
 * JSON: {"code": 1, "msg": "text", "data": ...}
 * <ul>
 * <li>1 = success (onSuccees).</li>
 * <li>1001 = token lost: BaseObserverSecond logs the user out.</li>
 * <li>any other value (0 = nothing to show, 4 = already claimed, ...) goes to onCodeError,
 * which shows msg when it is not empty.</li>
 * </ul>
 */
public class BaseEntitySecond<T> {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_TOKEN_LOSE = 1001;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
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

    @Override
    public String toString() {
        return "BaseEntitySecond{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
