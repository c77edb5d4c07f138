/*
 * Describes one sort key for InfoSet.sort: which item name to read, which of six order codes to
 * apply, and whether to follow linked Info to find the item. The constructors replace a null name
 * with an empty string and a null order with ASCENDING, and the setters can change each field
 * afterwards.
 */
package infoaccess;

import java.io.Serializable;

public class InfoSort implements Cloneable, Serializable {
	static final long serialVersionUID = -577387919311810211L;
	// Public constant
	public static final String ASCENDING = "asc";
	public static final String DESCENDING = "desc";
	public static final String ASCENDING_NUMERIC = "ascNumeric";
	public static final String DESCENDING_NUMERIC = "descNumeric";
	public static final String ASCENDING_DATE = "ascDate";
	public static final String DESCENDING_DATE = "descDate";

	//sort対象Item名
	public String sItemName;
	//asc 文字列のソートを昇順で, desc 文字列のソートを降順で ascNumeric 数値の昇順で
	public String sSortOrder;
	//sort対象ItemがInfoLinkの場合、リンク先のItemも含める
	public Boolean boolLink;
	//option
	public Object objOption;
	
	public InfoSort() {
		sItemName = new String("");
		sSortOrder = ASCENDING;
		boolLink = new Boolean(false);
	}

	/**
	 * Link following defaults to false.
	 */
	public InfoSort(String sItemNameIn, String sSortOrderIn) {
		if (null == sItemNameIn){
			sItemName = new String("");
		}
		else{
			sItemName = new String(sItemNameIn);
		}
		if (null == sSortOrderIn){
			sSortOrder = ASCENDING;
		}
		else{
			sSortOrder = new String(sSortOrderIn);
		}
		boolLink = new Boolean(false);
	}

	public InfoSort(String sItemNameIn, String sSortOrderIn, Boolean boolLinkIn) {
		if (null == sItemNameIn){
			sItemName = new String("");
		}
		else{
			sItemName = new String(sItemNameIn);
		}
		if (null == sSortOrderIn){
			sSortOrder = ASCENDING;
		}
		else{
			sSortOrder = new String(sSortOrderIn);
		}
		// The link flag is stored as given, including null.
		boolLink = boolLinkIn;
	}

	public String toString() {
		String sRet;
		// Example: item "date", order "descDate" and link true give "(date:descDate link)"; a null
		// link flag prints as no link.
		if (Boolean.TRUE.equals(boolLink)){
			sRet = "(" + sItemName + ":" + sSortOrder + " link)";
		}
		else{
			sRet = "(" + sItemName + ":" + sSortOrder + ")";
		}
		return sRet;
	}

	public String getItemName() {
		return sItemName;
	}

	public String getSortOrder() {
		return sSortOrder;
	}

	public Boolean getLink() {
		return boolLink;
	}
	
	public void setItemName(String sItemNameIn) {
		if (null == sItemNameIn) {
			sItemNameIn = new String("");
		}
		sItemName = sItemNameIn;
	}

	/**
	 * Unlike the constructors, a null order is stored as given.
	 */
	public void setSortOrder(String sSortOrderIn) {
		sSortOrder =sSortOrderIn;
	}

	public void setLink(Boolean boolLinkIn) {
		boolLink = boolLinkIn;
	}
	
	/**
	 * Field-by-field shallow copy through Object.clone, which the Cloneable interface permits.
	 */
	public Object clone() {
		InfoSort infoSortRet = null;
		try {
			infoSortRet = (InfoSort)super.clone();
		}
		catch(CloneNotSupportedException cnse) {
		}
		return infoSortRet;
	}
}
