/*
 * Holds a file's raw bytes and the text shown for it. toString returns that text, and clone is
 * shallow, so a copy shares the same byte array.
 */
package InfoManager;

import java.io.Serializable;

/**
 * <p>Itemの値: データファイル</p>
 * ファイルの内容と表示文字を持つ
 */
public class ValueFile implements Cloneable, Serializable {
	static final long serialVersionUID = -3066742359920884519L;

	byte[] byteFile;	// ファイルの内容
	String sName;		// 表示文字

	ValueFile(){
		clear();
	}

	ValueFile(byte[] byteFileIn, String sNameIn){
		byteFile = byteFileIn;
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
		byteFile = null;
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
