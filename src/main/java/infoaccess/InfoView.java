package infoaccess;

import java.util.Vector;

/**
 * Class to hold name of view, set of column name to show and conditions to select rows
 * This class also evaluate elements under the conditions
 */

public class InfoView implements Cloneable, java.io.Serializable {
  public String sName = null;    // View name
  public boolean boolColumnAll;  //true:show all column names of the info set
  public Vector vectorColumnName;
  public InfoCondition icond;
  public java.util.Date dateCreate;
  public java.util.Date dateUpdate;
  public boolean boolLinkAdd;   // flag to show Add link
  public Vector vectorSort;   // vector of serial numbr of sort keys

  /**
   * Kept fixed so that views serialized earlier can still be read back.
   */
  static final long serialVersionUID = -6674641223756672967L;

  public InfoView() {
    boolColumnAll = true;
    vectorColumnName = new Vector();
    icond = new InfoCondition();
    dateCreate = new java.util.Date();
    // Both dates start as the same Date object. Setters assign a new Date instead of changing it,
    // so dateCreate keeps the creation time.
    dateUpdate = dateCreate;
    boolLinkAdd = false;
    vectorSort = new Vector();
  }
  public InfoView(InfoCondition icondIn) {
    boolColumnAll = true;
    vectorColumnName = new Vector();
    icond = icondIn;
    dateCreate = new java.util.Date();
    dateUpdate = dateCreate;
    boolLinkAdd = false;
    vectorSort = new Vector();
  }
  public InfoView(boolean boolColumnAllIn, Vector vectorNameIn) {
    boolColumnAll = boolColumnAllIn;
    // The caller's vector is kept, not copied, so later changes made by the caller show in this
    // view.
    vectorColumnName = vectorNameIn;
    icond = new InfoCondition();
    dateCreate = new java.util.Date();
    dateUpdate = dateCreate;
    boolLinkAdd = false;
    vectorSort = new Vector();
  }
  public InfoView(boolean boolColumnAllIn, Vector vectorNameIn,
                  InfoCondition icondIn) {
    boolColumnAll = boolColumnAllIn;
    vectorColumnName = vectorNameIn;
    icond = icondIn;
    dateCreate = new java.util.Date();
    dateUpdate = dateCreate;
    boolLinkAdd = false;
    vectorSort = new Vector();
  }

  public String toString() {
    // A null name is shown as an empty string, so toString never returns null.
    if (sName == null) {
      return "";
    }
    else{
      return sName;
    }
  }

  /**
   * Sets condition.
   * @param icondIn types InfoCondition
   */

  public void setCondition(InfoCondition icondIn) {
    icond = icondIn;
    dateUpdate = new java.util.Date();
  }

  /**
   * Gets condition
   * @return InfoCondition
   */

  public InfoCondition getCondition(){
    return icond;
  }

  /**
   * Sets column names
   * @param boolColumnAllIn boolean : When boolean is true, all column name of set of info will be returned
   * even if column name is set here
   * @param vectorColumnNameIn vector of column name
   */

  public void setColumnNames(boolean boolColumnAllIn, Vector vectorColumnNameIn) {
    boolColumnAll = boolColumnAllIn;
    vectorColumnName = vectorColumnNameIn;
    dateUpdate = new java.util.Date();
  }

  /**
   * Get column names
   * @return vector of column names
   */
  public Vector getVectorColumnNames() {
    return vectorColumnName;
  }

  /**
   * Sets vector of integer to specify sort key order
   * @param vectorSortIn vector of int
   */

  public void setVectorSort(Vector vectorSortIn) {
    vectorSort = vectorSortIn;
    dateUpdate = new java.util.Date();
  }

  /**
   * Get vector of integer to specify sort key
   * @return vector of int
   */
  public Vector getVectorSort() {
    return vectorSort;
  }


  /**
   * Get flag if all vector of flag in info set is valid
   * @return true: all column names should be used, false: specified column names should be used
   */
  public boolean getBoolColumnAll() {
    return boolColumnAll;
  }


  /**
   * Get column names used in this view
   * @param infoSet infoSet to search
   * @return vector of String object which is name of column to show
   */
  public Vector getColumnNames(InfoSet infoSet) {
    // When boolColumnAll is false, the stored vector itself is returned, so changes to it affect
    // this view.
    if (boolColumnAll) return infoSet.getAllItemNames(vectorColumnName);
    else return vectorColumnName;
  }

  /**
   * Set name of this View
   * @param sNameIn String
   */
  public void setName(String sNameIn) {
    sName = sNameIn;
    dateUpdate = new java.util.Date();
  }

  /**
   * Get name of this View
   * @return String which is name of this View
   */
  public String getName() {
    return sName;
  }

  /**
   * Both vectors are shallow copies, so the elements are shared. The condition is cloned, so
   * editing the clone's condition leaves this view's condition unchanged; icond must not be null
   * here.
   */
  public Object clone() {
    InfoView infoViewRet;
    try {
      infoViewRet = (InfoView)super.clone();
    }
    catch (CloneNotSupportedException cnse) {
      infoViewRet = null;
    }
    if (vectorColumnName == null) infoViewRet.vectorColumnName = null;
    else infoViewRet.vectorColumnName = (Vector)vectorColumnName.clone();
    if (vectorSort == null) infoViewRet.vectorSort = null;
    else infoViewRet.vectorSort = (Vector)vectorSort.clone();
    infoViewRet.icond = (InfoCondition)icond.clone();
    return infoViewRet;
  }

  /**
   * Return matched InfoSet from specified InfoSet
   * @param infoSet InfoSet to search
   * @return InfoSet qualified by this InfoView
   */

  public InfoSet getMatchedInfoSet(InfoSet infoSet) {
    InfoSet infoSetRet = icond.evaluate(infoSet);

    return infoSetRet;
  }

  /**
   * Return matched InfoSet from specified InfoSet with caring Link Info and condition
   * @param infoSet InfoSet to search
   * @param infoSource Info to use to evalute link info
   * @return InfoSet qualified by this InfoView
   */

  public InfoSet getMatchedInfoSet(InfoSet infoSet, Info infoSource) {
    InfoSet infoSetRet = icond.evaluateLink(infoSet, infoSource);

    return infoSetRet;
  }

  /**
   * Make two dimensional table of value of info items
   * Each info in the InfoSet, table of InfoItem with value and name is made and
   * the result is stored in vector vecAllValue
   * The column names for the second table is stored in vecColumnNamesOut
   * This method does not call getAllLinkedInfo method
   *
   * @param infoSetIn InfoSet to process
   * @param vecAllValue Vector to store processed InfoSet values
   * @param vecAllValueFlag  Vector which contains Vector which has boolean value to indicate wheter if InfoItem locate in same place or not
   * @param vecColumnNamesOut Vector of column names
   * @return Modified InfoSet
   */
  public InfoSet makeInfoSetValueTable(InfoSet infoSetIn, Vector vecAllValue,
                                       Vector vecAllValueFlag, Vector vecColumnNamesOut) {

    // Sorting happens before rows are built, so the output rows follow the sort keys in
    // vectorSort.
    InfoSet isetRet = getMatchedInfoSet(infoSetIn);

    isetRet.sort(infoSetIn, vectorSort);

    int iSize = isetRet.size();
    // The caller's vector is refilled in place, and that same vector then drives the column order
    // of every row. The value vectors are only appended to, never cleared.
    replaceVector(getColumnNames(isetRet), vecColumnNamesOut);

    for (int iInfo = 0; iInfo < iSize; iInfo++) {
      Vector vecInfoValue = new Vector();
      Vector vecInfoValueFlag = new Vector();
      Info info = isetRet.getInfoAt(iInfo);
      makeInfoValueTable(info, vecColumnNamesOut, vecInfoValue, vecInfoValueFlag);
      vecAllValue.addElement(vecInfoValue);
      vecAllValueFlag.addElement(vecInfoValueFlag);
    }

    return isetRet;
  }

  /**
   * Make values table of one Info
   * @param info Info
   * @param vecColumnNamesIn column names to set in table
   * @param vecInfoValue Vector of InfoItems in which result of this method is stored
   * @param vecInfoValueFlag  corresponding info value flag
   */
  public void makeInfoValueTable(Info info, Vector vecColumnNamesIn, Vector vecInfoValue, Vector vecInfoValueFlag) {
    // Row N of the table takes the Nth item of each column name from info. For example, items A,
    // A, B with columns [A, B] give row 1 [A, B] and row 2 [A, null]. The pass for row 3 matches
    // nothing, so it is not added and the loop ends. With no column names, or no matching item, no
    // row is added at all.
    int iNameSize = vecColumnNamesIn.size();
    int iInfoSize = info.size();

    int iLineInInfo = 0;
    boolean boolFound = true;
    while (boolFound) {
      boolFound = false;
      Vector vecValue = new Vector();
      Vector vecValueFlag = new Vector();
      iLineInInfo++;

      for (int iName = 0; iName < iNameSize; iName++) {
        String sName = (String) vecColumnNamesIn.elementAt(iName);
        int iFoundCount = 0;
        boolean boolNameFound = false;
        for (int iItem = 0; iItem < iInfoSize; iItem++) {
          InfoItem infoItem = info.getItemAt(iItem);
          if (sName.equals(infoItem.itemName)) {
            iFoundCount++;
            // Only the occurrence whose count equals the current row number is used. Earlier ones
            // belong to earlier rows, and the break stops a later duplicate from being taken
            // twice.
            if (iLineInInfo == iFoundCount) {
              vecValue.addElement(infoItem);
              vecValueFlag.addElement(new Boolean(true));
              boolNameFound = true;
              boolFound = true;
              break;
            }
          }
        }
        // The flag is false exactly where the value is null, so the value and flag vectors stay
        // the same length as the column list.
        if (!boolNameFound) {
          vecValue.addElement(null);
          vecValueFlag.addElement(new Boolean(false));
        }
      }

      // after this line, only one InfoItem for each name is stored in vecValue
      if (boolFound) {
        vecInfoValue.addElement(vecValue);
        vecInfoValueFlag.addElement(vecValueFlag);
      }
    }
  }


  /**
   * Make values table of all info in the specified InfoSet
   * @param infoSetIn InfoSet
   * @param vecAllValue Vector of InfoItems in which result of this method is stored
   * @param vecAllValueFlag  corresponding info value flag
   * @param vecAllIndex index of the info in the infoSetIn
   * @param vecAllLinkPath link path of the info in infoSetIn in form of Vector of Info in which this info locate
   * @param vecColumnNamesOut vector of column names of Infoset
   * @return infoset sorted
   */
  public InfoSet makeInfoSetValueTableLinkAdded(InfoSet infoSetIn, Vector vecAllValue,
                                                Vector vecAllValueFlag, Vector vecAllIndex, Vector vecAllLinkPath,
                                                Vector vecColumnNamesOut) {

    InfoSet isetRet = getMatchedInfoSet(infoSetIn);

    isetRet.sort(infoSetIn, vectorSort);

    int iSize = isetRet.size();

    // Column names come from the set that includes linked infos, so item names that only linked
    // infos have still get a column.
    InfoSet infoSetAllLinked = infoSetIn.getAllLinkedInfo(isetRet);
    replaceVector(getColumnNames(infoSetAllLinked), vecColumnNamesOut);

    // Only the matched top-level infos are iterated here. Their linked infos are reached by
    // recursion and land in the same per-info entry.
    for (int iInfo = 0; iInfo < iSize; iInfo++) {
      Vector vecInfoValue = new Vector();
      Vector vecInfoValueFlag = new Vector();
      Vector vecInfoIndex = new Vector();
      Vector vecInfoLinkPath = new Vector();
      Info info = isetRet.getInfoAt(iInfo);
      Vector vecLinkPath = new Vector();
      makeInfoValueTableLinkAdded(infoSetAllLinked, info, vecColumnNamesOut, vecLinkPath, vecInfoValue,
                                  vecInfoValueFlag, vecInfoIndex, vecInfoLinkPath);
      vecAllValue.addElement(vecInfoValue);
      vecAllValueFlag.addElement(vecInfoValueFlag);
      vecAllIndex.addElement(vecInfoIndex);
      vecAllLinkPath.addElement(vecInfoLinkPath);
    }
    return isetRet;
  }

  /**
   * Make values table of one info in the specified InfoSet
   * @param infoSet InfoSet to consider link info
   * @param info Info object to make tabel from
   * @param vecColumnNamesIn Vector of column names of output table
   * @param vecLinkPath link path of the info in the infoSet in form of vector of Info in which this info locate
   * @param vecInfoValue Vector of InfoItems in which result of this method is stored
   * @param vecInfoValueFlag  corresponding info value flag
   * @param vecInfoIndex index of the info in the infoSet
   * @param vecInfoLinkPath link path of the info in infoSet in form of Vector of Info in which this info locate
   */
  public void makeInfoValueTableLinkAdded(InfoSet infoSet, Info info, Vector vecColumnNamesIn, Vector vecLinkPath,
                                          Vector vecInfoValue, Vector vecInfoValueFlag, Vector vecInfoIndex,
                                          Vector vecInfoLinkPath) {
    // This method is recursive. Each call appends its info to the path it received, so the path
    // lists the chain of infos from the top-level one down to this one.
    vecLinkPath.addElement(info);
    Vector vecInfoLinkValue = new Vector();
    Vector vecInfoLinkValueFlag = new Vector();
    if (this.makeInfoValueTableEachLinkInfo(info, vecColumnNamesIn,
                                            vecInfoLinkValue, vecInfoLinkValueFlag)) {
      // The index is taken in the set passed to this call. For nested calls that is the copy made
      // below, not the caller's original InfoSet.
      int iInfoLinkIndex = infoSet.indexOf(info);
      // These four vectors are appended together, so entry k of each refers to the same info. An
      // info that yields no rows adds nothing to any of them.
      vecInfoValue.addElement(vecInfoLinkValue);
      vecInfoValueFlag.addElement(vecInfoLinkValueFlag);
      vecInfoIndex.addElement(new Integer(iInfoLinkIndex));
      vecInfoLinkPath.addElement(vecLinkPath);
    }

    int iInfoSize = info.size();

    for (int iLineInInfo = 0; iLineInInfo < iInfoSize; iLineInInfo++) {
      InfoItem infoItemWork = info.getItemAt(iLineInInfo);
      if (infoItemWork.getValue() instanceof InfoLink) {
        InfoLink infoLinkWork = (InfoLink) infoItemWork.getValue();
        // The linked infos are looked up in a copy made by copyInfoSetExceptInfo(info). That copy
        // is also handed down as the set for the nested call.
        InfoSet infoSetWork = infoSet.copyInfoSetExceptInfo(info);
        InfoSet infoSetLink = infoLinkWork.getInfoSet(infoSetWork, info);
        infoSetLink.sort(infoSet, vectorSort);
        for (int iIndexLink = 0; iIndexLink < infoSetLink.size(); iIndexLink++) {
          Info infoWork = infoSetLink.getInfoAt(iIndexLink);
          // Each child gets its own copy of the path, so the path already stored for this info and
          // the paths of sibling links are not changed by deeper appends.
          makeInfoValueTableLinkAdded(infoSetWork, infoWork, vecColumnNamesIn, (Vector) vecLinkPath.clone(),
                                      vecInfoValue, vecInfoValueFlag, vecInfoIndex, vecInfoLinkPath);
        }
      }
    }
  }

  /**
   * Make values table of one Link info
   * @param info Info link
   * @param vectorColumnNamesIn column names to set in table
   * @param vecInfoLinkValue Vector of InfoItems in which result of this method is stored
   * @param vecInfoLinkValueFlag  corresponding info value flag
   * @return true when at least one row has been processed
   */
  public boolean makeInfoValueTableEachLinkInfo(Info info, Vector vectorColumnNamesIn, Vector vecInfoLinkValue,
                                                Vector vecInfoLinkValueFlag) {

    // Items are first grouped per column in their order within info, and row i then takes the i-th
    // item of each group. An item whose name appears twice in the column list is put in both
    // groups.
    int iNameSize = vectorColumnNamesIn.size();

    Vector[] vecNameValues = new Vector[iNameSize];
    for (int iIndex = 0; iIndex < iNameSize; iIndex++)
      vecNameValues[iIndex] = new Vector();

    int iInfoSize = info.size();

    for (int iLineInInfo = 0; iLineInInfo < iInfoSize; iLineInInfo++) {
      InfoItem infoItemWork = info.getItemAt(iLineInInfo);
      for (int iIndexName = 0; iIndexName < iNameSize; iIndexName++)
        if (infoItemWork.getName().equals(vectorColumnNamesIn.elementAt(iIndexName)))
          vecNameValues[iIndexName].addElement(infoItemWork);
    }

    boolean boolFound = true;
    int iLineInInfo = 0;
    while (boolFound) {
      boolFound = false;
      Vector vecValue = new Vector();
      Vector vecValueFlag = new Vector();

      for (int iNameIndex = 0; iNameIndex < iNameSize; iNameIndex++) {
        if (iLineInInfo < vecNameValues[iNameIndex].size()) {
          vecValue.addElement(vecNameValues[iNameIndex].elementAt(iLineInInfo));
          vecValueFlag.addElement(new Boolean(true));
          boolFound = true;
        }
        else {
          vecValue.addElement(null);
          vecValueFlag.addElement(new Boolean(false));
        }
      }

      // after this line, only one InfoItem for each name is stored in vecValue
      if (boolFound) {
        vecInfoLinkValue.addElement(vecValue);
        vecInfoLinkValueFlag.addElement(vecValueFlag);
      }
      // The counter is bumped after every pass, including the final empty one. If the longest
      // group has 2 items, passes 0, 1 and 2 run, the counter ends at 3 and true is returned. With
      // no match it ends at 1 and false is returned.
      iLineInInfo++;
    }
    if (iLineInInfo > 1)    // the last pass adds no row
      return true;
    else
      return false;
  }


  /**
   * Make values table of all info in the specified InfoSet as link info
   * @param infoSetIn InfoSet
   * @param infoSource Info object
   * @param vecAllValue Vector of InfoItems in which result of this method is stored
   * @param vecAllValueFlag  corresponding info value flag
   * @param vecColumnNamesOut column names to set in table
   * @return InfoSet which is qualified by the InfoCondition of the InfoView and sorted
   */
  public InfoSet makeInfoSetValueTableAsLink(InfoSet infoSetIn, Info infoSource, Vector vecAllValue,
                                             Vector vecAllValueFlag, Vector vecColumnNamesOut) {

    // Unlike makeInfoSetValueTable, matching here goes through evaluateLink, with infoSource as
    // the reference info.
    InfoSet isetRet = getMatchedInfoSet(infoSetIn, infoSource);

    isetRet.sort(infoSetIn, vectorSort);

    int iSize = isetRet.size();
    replaceVector(getColumnNames(isetRet), vecColumnNamesOut);

    for (int iInfo = 0; iInfo < iSize; iInfo++) {
      Vector vecInfoValue = new Vector();
      Vector vecInfoValueFlag = new Vector();
      Info info = isetRet.getInfoAt(iInfo);
      makeInfoValueTable(info, vecColumnNamesOut, vecInfoValue, vecInfoValueFlag);
      vecAllValue.addElement(vecInfoValue);
      vecAllValueFlag.addElement(vecInfoValueFlag);
    }

    return isetRet;
  }

  /**
   * Make InfoLink object from itself
   * InfoCondition is cloned and set for th InfoLink object
   * @return InfoLink object
   */

  public InfoLink toLink() {
    // The condition is cloned first, so clearing the link trace does not change this view's own
    // condition.
    InfoCondition infoConditionWork = (InfoCondition)icond.clone();
    infoConditionWork.clearLinkTrace();
    InfoLink infoLinkRet = new InfoLink(infoConditionWork);
    return infoLinkRet;
  }

  /**
   * vecTo is emptied before copying, so vecFrom and vecTo must be different objects, or nothing is
   * copied. The elements themselves are shared, not copied.
   */
  void replaceVector(Vector vecFrom, Vector vecTo) {
    vecTo.removeAllElements();
    for (int iIndex = 0; iIndex < vecFrom.size(); iIndex++) {
      vecTo.addElement(vecFrom.elementAt(iIndex));
    }
  }

  /**
   * Make input tempelte info to add new element by the user
   * @param vecNameInOut contains names of items will be applied
   * when it is empty, this method make a vector of name
   * @return Info made by depend on the condition and column name in the view
   */
  public Info getInputTemplete(Vector vecNameInOut) {

    // View columns missing from the caller's vector are appended after the names already there,
    // without duplicates. The caller's vector is changed in place.
    if (vectorColumnName != null)
    for (int iIndex = 0; iIndex < vectorColumnName.size(); iIndex++){
      if (!vecNameInOut.contains(vectorColumnName.elementAt(iIndex)))
          vecNameInOut.addElement(vectorColumnName.elementAt(iIndex));
    }

    Info infoRet = icond.getInputTemplete(vecNameInOut);

    return infoRet;
  }

  /**
   * Set boolean value for flag to indicate INfoSetViewer to show Add Link
   * @param boolLinkAddIn boolean
   */

  public void setLinkAdd(boolean boolLinkAddIn) {
    boolLinkAdd = boolLinkAddIn;
  }

  /**
   * Get boolean value to flag to indicate INfoSetViewer to show Add Link
   * @return boolean
   */

  public boolean getLinkAdd() {
    return boolLinkAdd;
  }
  
}
