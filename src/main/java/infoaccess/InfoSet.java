/*
 * Holds a named, ordered list of Info records that may contain duplicates, with creation and
 * update timestamps, and offers list edits, filtered views, set operations, link traversal and a
 * multi-key sort over it. Most list edits refresh dateUpdate. The selectInfo and selectItem
 * queries build new containers that hold the same Info and InfoItem objects, not copies. Set
 * operations match elements with equals, through Vector.indexOf and removeElement. Link traversal
 * follows InfoLink item values, and sorting reads the first matching item for each InfoSort key.
 */
package infoaccess;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

/**
 * Serializable, so serialVersionUID must stay fixed for stored instances to keep loading;
 * Cloneable through a clone that copies each Info by calling its own clone.
 */
public class InfoSet implements Cloneable, Serializable {
	//Serialize ID
	static final long serialVersionUID = -4614118614770756669L;
	
	// Name of this InfoSet
	public String sInfoSetName;
	// Info elements of this InfoSet
	protected Vector vectorInfo;
	// Initialization Date
	public Date dateCreate;
	// Updated Date
	public Date dateUpdate;
	
	/**
	 * Both timestamps start as the same Date object, so dateUpdate equals dateCreate until the
	 * first edit replaces it with a new Date.
	 */
	public InfoSet() {
		sInfoSetName = new String("");
		vectorInfo = new Vector();
		
		dateCreate = new Date();
		dateUpdate = dateCreate;
	}

	public InfoSet(String sInfoSetNameIn) {
		sInfoSetName = new String(sInfoSetNameIn);
		vectorInfo = new Vector();
	
		dateCreate = new Date();
		dateUpdate = dateCreate;
	}
	
	/**
	 * Keeps the given Vector itself rather than a copy, so edits made through either reference
	 * show up in both; its elements must be Info, because getInfoAt casts them.
	 */
	public InfoSet(Vector vectorInfoIn) {
		sInfoSetName = new String("");
		vectorInfo = vectorInfoIn;
	
		dateCreate = new Date();
		dateUpdate = dateCreate;
	}
	
	public String toString() {
		return sInfoSetName;
	}
	
	public void addInfo(Info infoIn) {
		vectorInfo.addElement(infoIn);
		dateUpdate = new Date();
	}
	
	/**
	 * An index past the end makes Vector throw, and the gap is then padded with empty Info: with
	 * size 2 and index 5, blanks go to 2, 3 and 4 and infoIn to 5. A negative index is ignored,
	 * yet dateUpdate is still refreshed.
	 */
	public void insertInfoAt(Info infoIn, int iIndexIn) {
		try{
			vectorInfo.insertElementAt(infoIn, iIndexIn);
		}
		catch(ArrayIndexOutOfBoundsException aiobe){
			if (0 <= iIndexIn){
				int iInfoSetSize = size();
				for (int i = iInfoSetSize; i < iIndexIn; i++){
					addInfo(new Info());
				}
				addInfo(infoIn);
			}
		}
		dateUpdate = new Date();
	}
	
	/**
	 * setElementAt throws for any index at or beyond size, so index == size simply appends; larger
	 * indexes are padded with empty Info as in insertInfoAt, and negative ones are ignored.
	 */
	public void setInfoAt(Info infoIn, int iIndexIn) {
		try{
			vectorInfo.setElementAt(infoIn, iIndexIn);
		}
		catch(ArrayIndexOutOfBoundsException aiobe){
			if (0 <= iIndexIn){
				int iInfoSetSize = size();
				for (int i = iInfoSetSize; i < iIndexIn; i++){
					addInfo(new Info());
				}
				addInfo(infoIn);
			}
		}
		dateUpdate = new Date();
	}
	
	public int indexOf(Info info) {
		return vectorInfo.indexOf(info);
	}
	
	public void removeInfo(Info info) {
		vectorInfo.removeElement(info);
		dateUpdate = new Date();
	}
	
	/**
	 * Any out-of-range index, negative or too large, is swallowed, so the removal itself never
	 * lets the declared exception escape; dateUpdate is refreshed either way.
	 */
	public void removeInfoAt(int iIndexIn) throws ArrayIndexOutOfBoundsException {
		try{
			vectorInfo.removeElementAt(iIndexIn);
		}
		catch(ArrayIndexOutOfBoundsException aiobe){
			//範囲外のインデックスは無視する
		}
		dateUpdate = new Date();
	}
		
	public void removeAllInfo() {
		vectorInfo.removeAllElements();
		dateUpdate = new Date();
	}
	
	/**
	 * Unlike removeInfoAt, an index outside 0..size()-1 passes ArrayIndexOutOfBoundsException to
	 * the caller.
	 */
	public Info getInfoAt(int iIndexIn) throws ArrayIndexOutOfBoundsException {
		return (Info)vectorInfo.elementAt(iIndexIn);
	}
	
	/**
	 * The clone gets its own Vector filled with Info.clone results, so adding or removing entries
	 * in one set does not affect the other.
	 */
	public Object clone() {
		InfoSet infoSetClone = new InfoSet(sInfoSetName);
		for (int i = 0; i < size(); i++){
			Info infoOriginal = getInfoAt(i);
			infoSetClone.addInfo((Info)infoOriginal.clone());
		}
		// Timestamps are copied only after the loop because each addInfo call above stamps a fresh
		// dateUpdate on the clone.
		infoSetClone.dateCreate = dateCreate;
		infoSetClone.dateUpdate = dateUpdate;
		return infoSetClone;
	}
	
	public int size() {
		return vectorInfo.size();
	}
	
	/**
	 * Collects distinct item names in first-seen order, scanning Info by Info; a name repeated in
	 * a later Info is skipped by the contains check.
	 */
	public Vector getAllItemNames() {
		Vector vectorRet = new Vector();
		int iInfoSize = size();
		for(int iInfo = 0; iInfo < iInfoSize; iInfo++){
			Info infoWork = getInfoAt(iInfo);
			int iItemSize = infoWork.size();
			for(int iItem = 0; iItem < iItemSize; iItem++){
				InfoItem iitemWork = infoWork.getItemAt(iItem);
				if (vectorRet.contains(iitemWork.getName())){
					//異なるInfoの同名のItemは採用しない
					continue;
				}
				vectorRet.addElement(iitemWork.getName());
			}
		}
		return vectorRet;
	}

	public Vector getAllItemNames(Vector vectorNameIn) {
		// Starts from a shallow clone, so the caller's vector is left unchanged, and names already
		// in it are never added a second time.
		Vector vectorRet = (Vector)vectorNameIn.clone();
		int iInfoSize = size();
		for(int iInfo = 0; iInfo < iInfoSize; iInfo++){
			Info infoWork = getInfoAt(iInfo);
			int iItemSize = infoWork.size();
			for(int iItem = 0; iItem < iItemSize; iItem++){
				InfoItem iitemWork = infoWork.getItemAt(iItem);
				if (vectorRet.contains(iitemWork.getName())){
					//異なるInfoの同名のItemは採用しない
					continue;
				}
				vectorRet.addElement(iitemWork.getName());
			}
		}
		return vectorRet;
	}

	/**
	 * Same as copyInfoSet: a new set with a fresh dateCreate holding the same Info objects.
	 */
	public InfoSet selectInfo() {
		return copyInfoSet();
	}

	public InfoSet selectInfo(String sItemName) {
		//sItemNameを持たないInfoは返さない。
		InfoSet isetReturn = new InfoSet(sInfoSetName);
		int iSize = vectorInfo.size();
		for (int i = 0;i < iSize;i++){
			Info infoWork = (Info)vectorInfo.elementAt(i);
			if (infoWork.chkItemName(sItemName)){
				// Adds straight to vectorInfo rather than through addInfo, so the result's
				// dateUpdate stays equal to its dateCreate.
				isetReturn.vectorInfo.addElement(infoWork);
			}
		}
		return isetReturn;
	}

	public InfoSet selectInfo(Object objValue) {
		//持たないObjectのInfoは返さない。
		InfoSet isetReturn = new InfoSet(sInfoSetName);
		int iSize = vectorInfo.size();
		for (int i = 0;i < iSize;i++){
			Info infoWork = (Info)vectorInfo.elementAt(i);
			if (infoWork.chkItemValue(objValue)){
				isetReturn.vectorInfo.addElement(infoWork);
			}
		}
		return isetReturn;
	}

	public InfoSet selectInfo(String sItemName, Object objValue) {
		//持たないObjectのInfoは返さない。
		InfoSet isetReturn = new InfoSet(sInfoSetName);
		int iSize = vectorInfo.size();
		for (int i = 0;i < iSize;i++){
			Info infoWork = (Info)vectorInfo.elementAt(i);
			if (infoWork.chkItem(sItemName, objValue)){
				isetReturn.vectorInfo.addElement(infoWork);
			}
		}
		return isetReturn;
	}

	public InfoSet selectInfo(Info info) {
		//持たないObjectのInfoは返さない。
		InfoSet isetReturn = new InfoSet(sInfoSetName);
		int iSize = vectorInfo.size();
		for (int i = 0;i < iSize;i++){
			Info infoWork = (Info)vectorInfo.elementAt(i);
			if (infoWork.chkItem(info)){
				isetReturn.vectorInfo.addElement(infoWork);
			}
		}
		return isetReturn;
	}

	/**
	 * Flattens every item of every Info, in order, into one new Info; the items are shared, not
	 * copied, and items with the same name are all kept.
	 */
	public Info selectItem() {
		Info infoReturn = new Info();
		int iInfoSize = vectorInfo.size();
		for(int iInfo = 0; iInfo < iInfoSize; iInfo++){
			Info infoWork = (Info)vectorInfo.elementAt(iInfo);
			int iItemSize = infoWork.size();
			for(int iItem = 0; iItem < iItemSize; iItem++){
				InfoItem iitemWork = infoWork.getItemAt(iItem);
				infoReturn.vectorItem.addElement(iitemWork);
			}
		}
		return infoReturn;
	}

	public Info selectItem(String sItemName) {
		//Itemがない時には、空のInfo
		Info infoReturn = new Info();
		int iInfoSize = vectorInfo.size();
		for(int iInfo = 0; iInfo < iInfoSize; iInfo++){
			Info infoWork = (Info)vectorInfo.elementAt(iInfo);
			int iItemSize = infoWork.size();
			for(int iItem = 0; iItem < iItemSize; iItem++){
				InfoItem iitemWork = infoWork.getItemAt(iItem);
				// Only items for which InfoItem.checkName returns true are kept; if none match,
				// the returned Info is empty rather than null.
				if (iitemWork.checkName(sItemName)){
					infoReturn.vectorItem.addElement(iitemWork);
				}
			}
		}
		return infoReturn;
	}

	public Info selectItem(String sItemName, Object objValue) {
		//Itemがない時には、空のInfo
		Info infoReturn = new Info();
		int iInfoSize = vectorInfo.size();
		for(int iInfo = 0; iInfo < iInfoSize; iInfo++){
			Info infoWork = (Info)vectorInfo.elementAt(iInfo);
			int iItemSize = infoWork.size();
			for(int iItem = 0; iItem < iItemSize; iItem++){
				InfoItem iitemWork = infoWork.getItemAt(iItem);
				if (iitemWork.check(sItemName, objValue)){
					infoReturn.vectorItem.addElement(iitemWork);
				}
			}
		}
		return infoReturn;
	}		

	/**
	 * The value extraction itself is done by Info.makeValueList on the flattened items.
	 */
	public Vector makeValueList() {
		Info infoList = selectItem();
		return infoList.makeValueList();
	}

	public Vector makeValueList(String sItemName) {
		Info infoList = selectItem(sItemName);
		return infoList.makeValueList();
	}

	public Vector makeValueList(String sItemName, Object objValue) {
		Info infoList = selectItem(sItemName,objValue);
		return infoList.makeValueList();
	}

	/**
	 * Appends references in order without checking for duplicates; because iSize is read first,
	 * passing this set to itself copies each element once and doubles the list.
	 */
	public void addInfoSet(InfoSet isetAdd) {
		int iSize = isetAdd.vectorInfo.size();
		for (int i = 0; i <iSize; i++){
			vectorInfo.addElement(isetAdd.vectorInfo.elementAt(i));
		}
		dateUpdate = new Date();
	}

	public void removeDuplicateInfo() {
		int iSize = vectorInfo.size();
		// Walks backward so that removals never shift elements not yet visited; index 0 is always
		// the first occurrence and is skipped. Example [A,B,A]: at i=2 indexOf(A)=0, so it is
		// removed; at i=1 indexOf(B)=1, so it is kept.
		for (int i = iSize - 1;i > 0; i--){
			if (i != vectorInfo.indexOf(vectorInfo.elementAt(i))){
				vectorInfo.removeElementAt(i);
			}
		}
		dateUpdate = new Date();
	}

	/**
	 * removeElement drops only the first equal element, so each entry of isetRemove takes away one
	 * occurrence.
	 */
	public void removeInfoSet(InfoSet isetRemove) {
		int iSize = isetRemove.size();
		for (int i = 0; i <iSize; i++){
			vectorInfo.removeElement(isetRemove.getInfoAt(i));
		}
		dateUpdate = new Date();
	}

	/**
	 * Duplicates that were already in this set before the merge are removed too, keeping the first
	 * occurrence of each.
	 */
	public void merge(InfoSet isetMerge) {
		//選択したInfoSetとの間で和集合の処理を行う
		addInfoSet(isetMerge);
		removeDuplicateInfo();
		dateUpdate = new Date();
	}

	/**
	 * Only the list is new; both sets hold the same Info objects.
	 */
	public InfoSet copyInfoSet() {
		//新しいオブジェクトなので、dateCreateは新しくなる
		InfoSet isetRet = new InfoSet(sInfoSetName);
		isetRet.addInfoSet(this);
		return isetRet;
	}

	public InfoSet copyInfoSetExceptInfo(Info infoExcept) {
		//新しいオブジェクトなので、dateCreateは新しくなる
		//指定したInfoをのぞいた要素を返す
		InfoSet isetRet = new InfoSet(sInfoSetName);
		int iSize = vectorInfo.size();
		for(int i=0;i<iSize;i++){
			// infoExcept must not be null, because equals is called on it; every element equal to
			// it is left out, not just the first.
			if (!infoExcept.equals(vectorInfo.elementAt(i))){
			isetRet.addInfo((Info)vectorInfo.elementAt(i));
			}
		}
		return isetRet;
	}

	/**
	 * The result follows the argument's order and keeps repeats from the argument, as long as each
	 * entry equals some element of this set.
	 */
	public InfoSet selectDupulicateInfo(InfoSet isetDuplicate) {
		//新しいオブジェクトなので、dateCreateは新しくなる
		//引数のInfoSetと比較して、重複する要素を返す
		InfoSet isetRet = new InfoSet(sInfoSetName);
		int iSize = isetDuplicate.vectorInfo.size();
		for(int i=0;i<iSize;i++){
			if (-1 < vectorInfo.indexOf(isetDuplicate.vectorInfo.elementAt(i))){
				isetRet.vectorInfo.addElement(isetDuplicate.vectorInfo.elementAt(i));
			}
		}
		return isetRet;
	}

	public InfoSet getAllLinkedInfo(InfoSet isetLinkSource){
		//リンク要素を辿って全てのInfoリストを作成し返す。
		if (isetLinkSource.vectorInfo.size() == this.size()){
			return copyInfoSet();
		}
		//新しいオブジェクトなので、dateCreateは新しくなる
		InfoSet isetRet = getLinkedInfoSet(this, isetLinkSource);

		//isetRetにはisetLinkSourceと重複した要素が含まれるので、isetLinkSourceを入れて重複をはずす
		isetRet.addInfoSet(isetLinkSource);
		isetRet.removeDuplicateInfo();
		return isetRet;
	}

	/**
	 * Package-private recursive helper: infoSetAll is the pool that links may resolve into, and
	 * infoSetFrom holds the Info whose items are scanned for InfoLink values.
	 */
	InfoSet getLinkedInfoSet(InfoSet infoSetAll, InfoSet infoSetFrom){
		//受け取ったinfoSetFromからリンク要素(InfoLinkオブジェクト)を探し、その該当Infoを再帰的に返す。
		int iInfoSetSize = infoSetFrom.size();
		InfoSet isetRet = new InfoSet();
		for(int iIndexInfo = 0;iIndexInfo < iInfoSetSize; iIndexInfo++){
			Info infoWork = infoSetFrom.getInfoAt(iIndexInfo);
			int iInfoSize = infoWork.size();
			for(int iIndexItem =0;iIndexItem < iInfoSize; iIndexItem++){
				InfoItem infoItemWork = infoWork.getItemAt(iIndexItem);
				if (infoItemWork.getValue() instanceof InfoLink){
					InfoLink infoLinkWork = (InfoLink)infoItemWork.getValue();
					// Leaving out infoWork keeps a link from resolving back to the Info that holds
					// it.
					InfoSet infoSetWork = infoSetAll.copyInfoSetExceptInfo(infoWork);
					InfoSet infoSetLinked = infoLinkWork.getInfoSet(infoSetWork, infoWork);
					isetRet.addInfoSet(infoSetLinked);
					// Found Info are taken out of the working pool before recursing, so the deeper
					// levels search only Info not yet collected on this path.
					infoSetWork.removeInfoSet(infoSetLinked);
					isetRet.addInfoSet(getLinkedInfoSet(infoSetWork, infoSetLinked));
				}
			}
		}
		return isetRet;
	}
	
	/**
	 * Marks are set on the shared Info objects, so any other set holding them sees the change;
	 * dateUpdate is not touched.
	 */
	public void setAllInfoMarks(int iMarkIn){
		for(int iIndex=0; iIndex <size(); iIndex++){
			Info infoWork =getInfoAt(iIndex);
			infoWork.setMark(iMarkIn);
		}
	}

	/**
	 * The result shares the matching Info objects, and its dateUpdate is set by addInfo.
	 */
	public InfoSet getMarkedInfo(int iMark){
		InfoSet infoSetRet = new InfoSet(sInfoSetName);
		for(int iIndex=0;iIndex < size();iIndex++){
			Info infoWork = getInfoAt(iIndex);
			if (iMark== infoWork.getMark()){
				infoSetRet.addInfo(infoWork);
			}
		}
		return infoSetRet;
	}
	
	public int getMarkedSize(int iMark){
		int iRet = 0;
		for(int iIndex=0;iIndex < size();iIndex++){
			Info infoWork = getInfoAt(iIndex);
			if (iMark== infoWork.getMark()){
				iRet++;
			}
		}
		return iRet;
	}
	
	/**
	 * Insertion sort on vectorInfo, ordered by the InfoSort keys in vectorSort in priority order.
	 * A later key is consulted only when all earlier keys are equal or missing for both entries.
	 * infoSetAll is used only to resolve linked items for keys whose link flag is true.
	 */
	public void sort(InfoSet infoSetAll, Vector vectorSort) {
		String sOriginal = "";
		String sCompare = "";
		Double dCompare = new Double(0d);
		Double dOriginal = new Double(0d);
		Date dateCompare = null;
		Date dateOriginal = null;
		DateFormat dateFormat = DateFormat.getDateInstance();
		int iSize = vectorInfo.size();
		int iSortItemCount = vectorSort.size();
		Info[] infoArray = new Info[iSize];
		// objectWork holds each Info's key values in the original order; objectWorkSorted is kept
		// in step with infoArray as entries are placed.
		Object[][] objectWork = new Object[iSize][iSortItemCount];
		Object[][] objectWorkSorted = new Object[iSize][iSortItemCount];
		
		// Both early returns leave the list as it is.
		if (0 == iSortItemCount){
			//vectorSortに何も入っていない時には何もしない
			return;
		}
		if (iSize <= 1){
			//vectorInfoに要素数が1つ以下のときは、整理の必要なし
			return ;
		}

		for(int iIndex = 0;iIndex < iSize;iIndex++){
			Info infoWork = (Info)vectorInfo.elementAt(iIndex);
			//vectorInfoの各要素のitemを、表示順序別にobjectArrayに取り出す。
			for (int iIndexSort = 0; iIndexSort < iSortItemCount; iIndexSort++){
				Info infoWorkSelected;
				InfoSort infoSortWork = (InfoSort)vectorSort.elementAt(iIndexSort);
				if (infoSortWork.getLink()){
					//Infoのリンク要素も辿ってSort対象となるItemを見つける
					infoWorkSelected = infoWork.selectItemByNameAddLinked(infoSetAll, infoSortWork.getItemName());
				}
				else{
					//Infoのリンク要素のItemはソートの対象外とする
					infoWorkSelected = infoWork.selectItemByName(infoSortWork.getItemName());
				}
				// Only the first item found is used as the key value; an Info without that item
				// gets null, which the comparisons treat as missing.
				if (infoWorkSelected.size() > 0){
					//sortItemを持つときだけcompareは有効
					objectWork[iIndex][iIndexSort] = infoWorkSelected.getItemAt(0).getValue();
				}
				else{
					//sortItemを持たないときは、compareはfalse
					objectWork[iIndex][iIndexSort] = null;
				}
			}
		}
	
		//順位付け(sort)を行う
		//まず、vectorInfoの先頭要素をinfoArrayに入れる
		infoArray[0] = (Info)vectorInfo.elementAt(0);
		for (int iIndexSort = 0; iIndexSort < iSortItemCount; iIndexSort++){
			objectWorkSorted[0][iIndexSort] = objectWork[0][iIndexSort];
		}
		//vectorInfoの2番目の要素以降をInfoArrayへ追加する
		for (int iIndexOriginal = 1; iIndexOriginal < iSize; iIndexOriginal++){
			//どこに要素を入れるかを探す
			boolean boolInsertFlg = false;
			int iIndexCompare;
			// Example, ascending strings b, a, c: a is compared with b, is smaller and goes to
			// slot 0; c is larger than a and b, no slot matches, so it is appended, giving a, b,
			// c.
			for(iIndexCompare = 0; iIndexCompare < iIndexOriginal; iIndexCompare++){
				for (int iIndexSortItem = 0; iIndexSortItem < iSortItemCount; iIndexSortItem++){
					boolean boolOriginal = true;
					boolean boolCompare = true;
					InfoSort infoSortWork = (InfoSort)vectorSort.elementAt(iIndexSortItem);
					// Plain String.compareTo ordering; a value that is not a String is treated as
					// missing.
					if (infoSortWork.getSortOrder().equals(InfoSort.ASCENDING)
						|| infoSortWork.getSortOrder().equals(InfoSort.DESCENDING)){
						if((objectWorkSorted[iIndexCompare][iIndexSortItem]) != null){
							try{
								sCompare = (String) objectWorkSorted[iIndexCompare][iIndexSortItem];
							}
							catch(ClassCastException cce){
								//int等、他のクラスを指定したときは、そのデータはnullとして扱う
								boolCompare = false;
							}
						}
						else {
							boolCompare = false;
						}
						if((objectWork[iIndexOriginal][iIndexSortItem]) != null){
							try{
								sOriginal = (String) objectWork[iIndexOriginal][iIndexSortItem];
							}
							catch(ClassCastException cce){
								//int等、他のクラスを指定したときは、そのデータはnullとして扱う
								boolOriginal = false;
							}
						}
						else {
							boolOriginal = false;
						}
					
						// Both values present and different decides the slot; equal values fall
						// through to the next key; a value only on the placed entry moves on to
						// the next slot; a value only on the new entry inserts it here, so entries
						// with values sort ahead of those without; both missing tries the next
						// key.
						if (boolCompare){
							if(boolOriginal){
								int iCompare = sOriginal.compareTo(sCompare);
								if (0 > iCompare){
									if (!infoSortWork.getSortOrder().equals(InfoSort.DESCENDING)){
										boolInsertFlg = true;
									}
									break;
								}
								else if (0 < iCompare) {
									if (!infoSortWork.getSortOrder().equals(InfoSort.ASCENDING)){
										boolInsertFlg = true;    
									}
									break;
								}
							}
							else {
								break;
							}
						}
						else{
							if(boolOriginal){
								boolInsertFlg = true;
								break;
							}
							else{
								continue;
							}
						}
					}
					else if (infoSortWork.getSortOrder().equals(InfoSort.ASCENDING_NUMERIC)
						|| infoSortWork.getSortOrder().equals(InfoSort.DESCENDING_NUMERIC)){
						// Values are parsed from String into Double, so "10" sorts after "9" here,
						// unlike in the string branch; non-String or unparsable values count as
						// missing.
						if((objectWorkSorted[iIndexCompare][iIndexSortItem]) != null){
							try{
								dCompare = new Double((String) objectWorkSorted[iIndexCompare][iIndexSortItem]);
							}
							catch(ClassCastException cce){
								//Double等、他のクラスを指定したときは、そのデータはnullとして扱う
								boolCompare = false;
							}
							catch(NumberFormatException nfe){
								boolCompare = false;
							}
						}
						else {
							boolCompare = false;
						}
					
						if((objectWork[iIndexOriginal][iIndexSortItem]) != null){
							try{
								dOriginal = new Double((String) objectWork[iIndexOriginal][iIndexSortItem]);
							}
							catch(ClassCastException cce){
								boolOriginal = false;
							}
							catch(NumberFormatException nfe){
								boolOriginal = false;
							}
						}
						else {
							boolOriginal = false;
						}
					
						if (boolCompare){
							if(boolOriginal){
								int iCompare = dOriginal.compareTo(dCompare);
								if (0 > iCompare){
									if (!infoSortWork.getSortOrder().equals(InfoSort.DESCENDING_NUMERIC)){
										boolInsertFlg = true;
									}
									break;
								}
								else if (0 < iCompare) {
									if (!infoSortWork.getSortOrder().equals(InfoSort.ASCENDING_NUMERIC)){
										boolInsertFlg = true;    
									}
									break;
								}
							}
							else {
								break;
							}
						}
						else{
							if(boolOriginal){
								boolInsertFlg = true;
								break;
							}
							else{
								continue;
							}
						}
					}
					else if (infoSortWork.getSortOrder().equals(InfoSort.ASCENDING_DATE)
						|| infoSortWork.getSortOrder().equals(InfoSort.DESCENDING_DATE)){
						// Parsed with DateFormat.getDateInstance, the default-locale medium date
						// style; text it cannot parse counts as missing.
						if((objectWorkSorted[iIndexCompare][iIndexSortItem]) != null){
							try{
								dateCompare = dateFormat.parse((String) objectWorkSorted[iIndexCompare][iIndexSortItem]);
							}
							catch(ClassCastException cce){
								//String以外のクラスを指定したときは、そのデータはnullとして扱う
								boolCompare = false;
							}
							catch(ParseException pe){
								boolCompare = false;
							}
						}
						else {
							boolCompare = false;
						}
					
						if((objectWork[iIndexOriginal][iIndexSortItem]) != null){
							try{
								dateOriginal = dateFormat.parse((String) objectWork[iIndexOriginal][iIndexSortItem]);
							}
							catch(ClassCastException cce){
								boolOriginal = false;
							}
							catch(ParseException pe){
								boolOriginal = false;
							}
						}
						else {
							boolOriginal = false;
						}
					
						if (boolCompare){
							if(boolOriginal){
								int iCompare = dateOriginal.compareTo(dateCompare);
								if (0 > iCompare){
									if (!infoSortWork.getSortOrder().equals(InfoSort.DESCENDING_DATE)){
										boolInsertFlg = true;
									}
									break;
								}
								else if (0 < iCompare) {
									if (!infoSortWork.getSortOrder().equals(InfoSort.ASCENDING_DATE)){
										boolInsertFlg = true;
									}
									break;
								}
							}
							else {
								break;
							}
						}
						else{
							if(boolOriginal){
								boolInsertFlg = true;
								break;
							}
							else{
								continue;
							}
						}
					}
					else{
						//未知のソート順の時は、無視
						continue;
					}
				}
				// The first slot where a key places the new entry ahead wins; if none does,
				// iIndexCompare ends at iIndexOriginal and the entry is appended, which keeps
				// equal entries in their original order.
				if (boolInsertFlg){
					break;
				}
			}
			//どこに新規の要素を加えるか探し終えた。
			//その位置に入るように、要素ブロック全体を移動させる。
			for(int iIndexInsert= iIndexOriginal;iIndexInsert > iIndexCompare;iIndexInsert--){
				infoArray[iIndexInsert] = infoArray[iIndexInsert - 1];
				for(int iIndexSort = 0;iIndexSort < iSortItemCount; iIndexSort++){
					objectWorkSorted[iIndexInsert][iIndexSort]  = objectWorkSorted[iIndexInsert - 1][iIndexSort];
				}
			}
			infoArray[iIndexCompare] = (Info)vectorInfo.elementAt(iIndexOriginal);
			for(int iIndexSort = 0; iIndexSort < iSortItemCount; iIndexSort++){
				objectWorkSorted[iIndexCompare][iIndexSort] = objectWork[iIndexOriginal][iIndexSort];
			}
		}
		//sortしたInfoのArrayを元のvectorInfoに戻す
		vectorInfo.clear();
		for(int iIndex =0;iIndex < iSize;iIndex++){
			vectorInfo.add(infoArray[iIndex]);
		}
	}
}
