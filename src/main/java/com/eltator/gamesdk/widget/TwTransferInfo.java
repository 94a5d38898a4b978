/*
 * An id plus a string-keyed map of arbitrary values, copyable through clone.
 */
package com.eltator.gamesdk.widget;

import java.util.HashMap;

public class TwTransferInfo implements Cloneable{
	protected int mInfoId;
	protected HashMap<String, Object> mHashMap;
	
	public int getInfoId() {
		return mInfoId;
	}

	public TwTransferInfo(int infoId) {
		mInfoId = infoId;
		mHashMap = new HashMap<String, Object>();
	}
	/**
	 * 如果键重复就覆盖掉
	 * @param key
	 * @param value
	 * @return
	 */
	public Object addElement(String key, Object value) {
		// Because of the removal, put never finds an old entry, so this method always returns null
		// rather than the replaced value.
		mHashMap.remove(key);
		return mHashMap.put(key, value);
	}

	public Object getValueByKey(String key) {
		return mHashMap.get(key);
	}

	public Object removeValueByKey(String key) {
		return mHashMap.remove(key);
		
	}
	public void clearMap() {
		mHashMap.clear();
		// The map is dropped, so any later get, add, remove or clone on this instance throws
		// NullPointerException.
		mHashMap = null;
	}

	@Override
	public String toString() {
		// Reads three fixed keys; absent keys print as null.
		return "mOrderType:"+mInfoId+"|cardId:"+getValueByKey("payCardId")+"|cardPass:"+getValueByKey("payCardPassword")+"|coinCount:"+getValueByKey("productCount");
	}

	/**
	 * 克隆自己
	 */
	@Override
	public TwTransferInfo clone() throws CloneNotSupportedException {
		TwTransferInfo dest = (TwTransferInfo) super.clone();
		dest.mInfoId = mInfoId;
		// HashMap.clone is shallow: the copy gets its own map but shares the value objects.
		dest.mHashMap = (HashMap<String, Object>) mHashMap.clone();
		return dest;
	}
}
