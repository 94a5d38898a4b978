package com.eltator.gamesdk.widget;

public abstract class TwCallbackListener<T> {
    private String mResult;
    /**
     * Only a flag. destroy() does not stop callback() from running, so whoever invokes it must
     * check isDestroy().
     */
    private boolean destroy = false;

    /**
     * 回调方法
     */
    public abstract void callback(int flag, T obj);

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.mResult = result;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return mResult;
    }

    /**
     * 销毁
     */
    public void destroy() {
        this.destroy = true;
    }

    /**
     * 是否销毁
     */
    public boolean isDestroy() {
        return destroy;
    }
}
