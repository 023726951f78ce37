package com.library.http;

/**
 * 接口返回的统一外层：{"code":"200","msg":"...","data":...}
 */
public class JsonResult<T> {
    public static final String CODE_OK = "200";

    public String code;
    public String msg;
    public T data;

    /**
     * "200" is success. Any other code goes to CallBack.fail with code and msg.
     */
    public boolean isOk() {
        return CODE_OK.equals(code);
    }
}
