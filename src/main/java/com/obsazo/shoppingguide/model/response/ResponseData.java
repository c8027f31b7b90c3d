package com.obsazo.shoppingguide.model.response;

/**
 * A backend answer whose payload is its data.
 */
public class ResponseData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
