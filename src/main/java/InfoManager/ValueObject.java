/*
 * Pairs any object with the text shown for it. toString returns the text, and clone is shallow, so
 * a copy refers to the same object.
 */
package InfoManager;

import java.io.Serializable;

/**
 * <p>Itemの値: オブジェクト</p>
 * シリアライズしたオブジェクトと表示文字を持つ
 */
public class ValueObject implements Cloneable, Serializable {
	static final long serialVersionUID = 6843512903375540217L;

	/**
	 * Serializing this value also serializes this object, so it must be serializable itself or
	 * writing fails with NotSerializableException.
	 */
	Object object;		// オブジェクト
	String sName;		// 表示文字

	ValueObject(){
		clear();
	}

	ValueObject(Object objectIn, String sNameIn){
		object = objectIn;
		setName(sNameIn);
	}

	String getName(){
		return sName;
	}

	void setName(String sNameIn){
		sName = sNameIn;
	}

	// 空の値に戻す
	void clear(){
		object = null;
		sName = "";
	}

	public Object clone(){
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException cnse){
			return null;
		}
	}

	public String toString(){
		return sName;
	}
}
