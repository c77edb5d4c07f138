/*
 * Holds image bytes and the text shown for them. toString returns the text, and clone is shallow,
 * so a copy shares the byte array.
 */
package InfoManager;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * <p>Itemの値: イメージ</p>
 * イメージのデータと表示文字を持つ
 */
public class ValueImage implements Cloneable, Serializable {
	static final long serialVersionUID = 4281654902671347301L;

	byte[] byteImage;	// イメージのデータ
	String sName;		// 表示文字

	ValueImage(){
		clear();
	}

	ValueImage(byte[] byteImageIn, String sNameIn){
		byteImage = byteImageIn;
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
		byteImage = null;
		sName = "";
	}

	// データから作ったイメージ
	Image getImage(){
		// Each call builds a new Image from the stored bytes through the default Toolkit, which
		// decodes formats it supports such as GIF, JPEG or PNG.
		return Toolkit.getDefaultToolkit().createImage(byteImage);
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
