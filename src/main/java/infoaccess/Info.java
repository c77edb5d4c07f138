/*
 * A record kept as an ordered Vector of InfoItem entries plus an integer mark, with methods to
 * edit, query and copy the entries. Names are matched through InfoItem.checkName and values
 * through equalValue. Lookups return new Info objects holding the same item references, not
 * copies.
 */
package infoaccess;

import java.io.Serializable;
import java.util.Vector;

/** This class is one record of information: a list of InfoItem.
 * Items with the same name may appear more than once.
 * @see InfoItem,InfoSet
 */
public class Info implements Cloneable, Serializable {
	//Serialize ID
	static final long serialVersionUID = 3620358126604185407L;

	// InfoItem elements of this Info
	public Vector vectorItem;
	// Mark of this Info (0:off, 1:on)
	public int iMark;

	public Info() {
		vectorItem = new Vector();
		iMark = 0;
	}

	public int size() {
		return vectorItem.size();
	}

	public InfoItem getItemAt(int iIndexIn) throws ArrayIndexOutOfBoundsException {
		return (InfoItem)vectorItem.elementAt(iIndexIn);
	}

	public void addItem(InfoItem infoItemIn) {
		vectorItem.addElement(infoItemIn);
	}

	public void insertItemAt(InfoItem infoItemIn, int iIndexIn) {
		vectorItem.insertElementAt(infoItemIn, iIndexIn);
	}

	public void setItemAt(InfoItem infoItemIn, int iIndexIn) {
		vectorItem.setElementAt(infoItemIn, iIndexIn);
	}

	public void removeItemAt(int iIndexIn) throws ArrayIndexOutOfBoundsException {
		vectorItem.removeElementAt(iIndexIn);
	}

	public void removeItem(String sItemName) {
		//同名のItemは全て削除する
		for (int i = vectorItem.size() - 1; i >= 0; i--){
			if (getItemAt(i).checkName(sItemName)){
				vectorItem.removeElementAt(i);
			}
		}
	}

	public void addInfo(Info infoIn) {
		vectorItem.addAll(infoIn.vectorItem);
	}

	public void removeDuplicateItem() {
		//前にある同名・同値のItemと重複するItemを削除する
		for (int i = vectorItem.size() - 1; i > 0; i--){
			InfoItem iitemWork = getItemAt(i);
			for (int j = 0; j < i; j++){
				InfoItem iitemBefore = getItemAt(j);
				if (iitemBefore.checkName(iitemWork.itemName) && equalValue(iitemBefore.itemValue, iitemWork.itemValue)){
					vectorItem.removeElementAt(i);
					break;
				}
			}
		}
	}

	public void replace(Info infoIn) {
		//オブジェクトはそのままで、Itemを入れ替える
		vectorItem = infoIn.vectorItem;
	}

	public Object clone() {
		Info infoRet;
		try {
			infoRet = (Info)super.clone();
		}
		catch (CloneNotSupportedException cnse) {
			infoRet = null;
		}
		// super.clone copies only the Vector reference, so a fresh Vector holding each item's
		// clone() keeps the copy's items apart from this record's.
		infoRet.vectorItem = new Vector();
		for (int i = 0; i < size(); i++){
			infoRet.vectorItem.addElement(getItemAt(i).clone());
		}
		return infoRet;
	}

	public int getMark() {
		return iMark;
	}

	public void setMark(int iMarkIn) {
		iMark = iMarkIn;
	}

	public boolean chkItemName(String sItemName) {
		for (int i = 0; i < size(); i++){
			if (getItemAt(i).checkName(sItemName)){
				return true;
			}
		}
		return false;
	}

	public boolean chkItemValue(Object objValue) {
		for (int i = 0; i < size(); i++){
			if (equalValue(objValue, getItemAt(i).itemValue)){
				return true;
			}
		}
		return false;
	}

	public boolean chkItem(String sItemName, Object objValue) {
		for (int i = 0; i < size(); i++){
			InfoItem iitemWork = getItemAt(i);
			if (iitemWork.checkName(sItemName) && equalValue(objValue, iitemWork.itemValue)){
				return true;
			}
		}
		return false;
	}

	public boolean chkItem(Info infoIn) {
		//infoInの全てのItemを持つ時だけtrue
		for (int i = 0; i < infoIn.size(); i++){
			InfoItem iitemWork = infoIn.getItemAt(i);
			if (!chkItem(iitemWork.itemName, iitemWork.itemValue)){
				return false;
			}
		}
		return true;
	}

	public Info selectItemByName(String sItemName) {
		//Itemがない時には、空のInfo
		Info infoRet = new Info();
		for (int i = 0; i < size(); i++){
			InfoItem iitemWork = getItemAt(i);
			if (iitemWork.checkName(sItemName)){
				infoRet.addItem(iitemWork);
			}
		}
		return infoRet;
	}

	public Info selectItemByNameAddLinked(InfoSet infoSetAll, String sItemName) {
		//リンク先のInfoのItemも含める
		Info infoRet = selectItemByName(sItemName);
		InfoSet infoSetFrom = new InfoSet();
		infoSetFrom.addInfo(this);
		InfoSet infoSetLinked = infoSetAll.getLinkedInfoSet(infoSetAll, infoSetFrom);
		for (int i = 0; i < infoSetLinked.size(); i++){
			infoRet.addInfo(infoSetLinked.getInfoAt(i).selectItemByName(sItemName));
		}
		return infoRet;
	}

	public Vector makeValueList() {
		//値の一覧(重複とnullは除く)
		Vector vectorRet = new Vector();
		for (int i = 0; i < size(); i++){
			Object objValue = getItemAt(i).itemValue;
			if (objValue != null && !vectorRet.contains(objValue)){
				vectorRet.addElement(objValue);
			}
		}
		return vectorRet;
	}

	boolean equalValue(Object objValue1, Object objValue2) {
		// A null first value equals only null. Otherwise the first value's equals decides.
		if (objValue1 == null){
			return objValue2 == null;
		}
		return objValue1.equals(objValue2);
	}
}
