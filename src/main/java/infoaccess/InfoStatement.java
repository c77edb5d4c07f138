package infoaccess;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

/**
  * A InfoStatement is a condition to select InfoSet associated to InfoLink.
  * InfoCondition contains InfoStatement.
  *
  * Sample
  *   InfoStatement stmtTest1 = new InfoStatement("A", "=", "abc");
  *   InfoStatement stmtTest2 = new InfoStatement("=", "abc");
  */

public class InfoStatement implements Cloneable, Serializable {

    public final static String EQUAL = "=";
    public final static String STARTS_WITH = "starts_with";
    public final static String WITHIN = "within";
    public final static String ANY_VALUE = "any_value";
    public final static String GT = ">";
    public final static String GE = ">=";
    public final static String LT = "<";
    public final static String LE = "<=";

    public final static String GT_NUMERIC = ">(numeric)";
    public final static String GE_NUMERIC = ">=(numeric)";
    public final static String LT_NUMERIC = "<(numeric)";
    public final static String LE_NUMERIC = "<=(numeric)";

    public final static String GT_DATE = ">(date)";
    public final static String GE_DATE = ">=(date)";
    public final static String LT_DATE = "<(date)";
    public final static String LE_DATE = "<=(date)";

    public final static String SAME_AS_INFO = "same_as";

    public final static String LINK_ALL = "all";
    public final static String LINK_PATH = "path";
    public final static String LINK_NO = "no";

    public String sItemName;
    public String sOperator;
    public Object objValue;
    public String sLink;                  // "no", "all", (Path == "<item1->item2->item3>")
    public Vector vectorLinkPath;           // "item1", "item2", "item3"
    /**
     * Field declaration for serialization
     */
    static final long serialVersionUID = -2726101558564661918L;

    /**
     * Default constructor.
     */
    public InfoStatement() {
        super();
        sItemName = new String("");
        sOperator = new String("");
        objValue = null;
        sLink = LINK_NO;
        vectorLinkPath = new Vector();
    }

    /**
     * Create InfoStatement with three arguments.
     *
     * @param sItemNameIn the name of InfoItem
     * @param sOperatorIn can be EQUAL, GT ...
     * @param objValueIn  the value to check
     */
    public InfoStatement(String sItemNameIn, String sOperatorIn, Object objValueIn) {
        super();
        sItemName = sItemNameIn;
        sOperator = sOperatorIn;
        objValue = objValueIn;
        sLink = LINK_NO;
        vectorLinkPath = new Vector();
    }

    /**
     * Create InfoStatement with two arguments only for ANY_VALUE.
     *
     * @param sItemNameIn the name of InfoItem
     * @param sOperatorIn must be ANY_VALUE
     */
    public InfoStatement(String sItemNameIn, String sOperatorIn) {
        // Two String arguments always bind to this constructor, not to the (String, Object) one. A
        // statement without an item name and with a String value must pass the value cast to
        // Object. Otherwise the operator lands in sItemName and the value in sOperator.
        super();
        sItemName = sItemNameIn;
        sOperator = sOperatorIn;
        objValue = null;
        sLink = LINK_NO;
        vectorLinkPath = new Vector();
    }

    /**
     * Create InfoStatement with two arguments without InfoItem name.
     * This find corresponding InfoSet from all string values.
     *
     * @param sOperatorIn can be EQUAL, GT ...
     * @param objValueIn  the value to check
     */
    public InfoStatement(String sOperatorIn, Object objValueIn) {
        super();
        // A null item name makes the value be checked against every item of an Info.
        sItemName = null;
        sOperator = sOperatorIn;
        objValue = objValueIn;
        sLink = LINK_NO;
        vectorLinkPath = new Vector();
    }

    /**
     * Create InfoStatement with 5 arguments.
     *
     * @param sItemNameIn the name of InfoItem
     * @param sOperatorIn can be EQUAL, GT ...
     * @param objValueIn  the value to check
     * @param sLinkIn   link mode: LINK_NO, LINK_ALL or LINK_PATH
     * @param vectorLinkPathIn Path of link to search
     */
    public InfoStatement(String sItemNameIn, String sOperatorIn, Object objValueIn,
                                           String sLinkIn, Vector vectorLinkPathIn)                               {
        super();
        sItemName = sItemNameIn;
        sOperator = sOperatorIn;
        objValue = objValueIn;
        sLink = sLinkIn;
        // The caller's vector is stored as is, so later changes to it alter this statement's path.
        vectorLinkPath = vectorLinkPathIn;
    }

    /**
     * Create InfoStatement with 4 arguments.
     * value is null for ANY_VALUE
     *
     * @param sItemNameIn the name of InfoItem
     * @param sOperatorIn can be EQUAL, GT ...
     * @param sLinkIn   link mode: LINK_NO, LINK_ALL or LINK_PATH
     * @param vectorLinkPathIn Path of link to search
     */
    public InfoStatement(String sItemNameIn, String sOperatorIn, String sLinkIn, Vector vectorLinkPathIn) {
        super();
        sItemName = sItemNameIn;
        sOperator = sOperatorIn;
        objValue = null;
        sLink = sLinkIn;
        vectorLinkPath = vectorLinkPathIn;
    }

    /**
     * Create InfoStatement with 4 arguments without item name.
     * This find corresponding InfoSet from all string values.
     *
     * @param sOperatorIn can be EQUAL, GT ...
     * @param objValueIn  the value to check
     * @param sLinkIn   link mode: LINK_NO, LINK_ALL or LINK_PATH
     * @param vectorLinkPathIn Path of link to search
     */
    public InfoStatement(String sOperatorIn, Object objValueIn, String sLinkIn, Vector vectorLinkPathIn) {
        // With a String value, this overload loses to the (String, String, String, Vector) one.
        // Pass the value as Object to reach it.
        super();
        sItemName = null;
        sOperator = sOperatorIn;
        objValue = objValueIn;
        sLink = sLinkIn;
        vectorLinkPath = vectorLinkPathIn;
    }

    /**
     * String representation of InfoStatement.
     * @return String class value
     */
    public String toString() {
        String sLinkToString;
        // Examples: A = "abc" for LINK_NO, A = "abc". for LINK_ALL, and A = "abc"<x->y> for
        // LINK_PATH with path x, y. An unknown link mode prints "<>".
        if (sLink.equals(LINK_NO))
            sLinkToString = "";
        else if (sLink.equals(LINK_ALL))
            sLinkToString = ".";
        else if (sLink.equals(LINK_PATH)) {
            sLinkToString = "<";
            if (vectorLinkPath.size() > 0) {
                sLinkToString += vectorLinkPath.elementAt(0);
                for (int iIndexPath = 1; iIndexPath < vectorLinkPath.size(); iIndexPath++) {
                    sLinkToString += "->" + vectorLinkPath.elementAt(iIndexPath);
                }
            }
            sLinkToString += ">";
        } else
            sLinkToString = "<>";

        String sItemNameWork;
        // A null name means any item and prints as "*".
        if (sItemName == null)
           sItemNameWork = "*";
        else
           sItemNameWork = sItemName;
        
        // ANY_VALUE ignores the value. SAME_AS_INFO prints without the link suffix and needs a
        // String objValue.
        if (sOperator.equals(ANY_VALUE))
            return sItemNameWork + " = *" + sLinkToString;
        else if (sOperator.equals(SAME_AS_INFO))
            return sItemNameWork + " = <" + (String) objValue + ">";
        else if (objValue == null)
            return sItemNameWork + " " + sOperator + " null" + sLinkToString;
        else {
            return sItemNameWork + " " + sOperator + " \"" + objValue.toString() + "\"" + sLinkToString;
        }
    }

    /**
     * Select Info which match this statement from InfoSetIn.
     * Check only flat InfoSet.
     *
     * @param infoSetIn InfoSet to select
     * @return          found InfoSet
     */
    public InfoSet evaluateFlat(InfoSet infoSetIn) {
        InfoSet isetRet = new InfoSet();
        for (int i = 0; i < infoSetIn.size(); i++) {
            Info infoWork = infoSetIn.getInfoAt(i);
            if (evaluateFlat(infoWork)) {
                isetRet.addInfo(infoWork);
            }
        }
        return isetRet;
    }

    /**
     * Returns true if infoIn matches this statement.
     * Check only flat InfoSet.
     *
     * @param infoIn Info to check
     * @return       true: match, false: not match
     */
    public boolean evaluateFlat(Info infoIn) {
        for (int i = 0; i < infoIn.size(); i++) {
            InfoItem iitemWork = infoIn.getItemAt(i);
            // A null item name tests every item. One matching item is enough for the Info to
            // match.
            if (sItemName == null) {
                if (iitemWork.getValue() instanceof String) {
                    if (checkStringValue((String) iitemWork.getValue()))
                        return true;
                } else {
                    if (checkOtherValue(iitemWork.getValue()))
                         return true;
                }
            } else if (iitemWork.checkName(sItemName)) {
                if (iitemWork.getValue() instanceof String) {
                    if (checkStringValue((String) iitemWork.getValue()))
                        return true;
                } else {
                    if (checkOtherValue(iitemWork.getValue()))
                         return true;
                }
            }
        }
        return false;
    }

    /**
     * Select Info which match this statement from InfoSetIn.
     * Check InfoSet if it linked to infoIn.
     *
     * @param infoSetIn InfoSet to select
     * @param infoIn    InfoSet will match when checked InfoSet and this are linked
     * @return          matched InfoSet
     */
    public InfoSet evaluateLink(InfoSet infoSetIn, Info infoIn) {
        InfoSet isetRet = new InfoSet();
        for (int i = 0; i < infoSetIn.size(); i++) {
            Info infoWork = infoSetIn.getInfoAt(i);
            if (evaluateLink(infoWork, infoIn)) {
                isetRet.addInfo(infoWork);
            }
        }
        return isetRet;
    }

    /**
     * Returns true if infoIn matches this statement.
     * Check InfoSet if it linked to infoCompare.
     *
     * @param infoIn InfoSet to select
     * @param infoCompare InfoSet will match when checked InfoSet and this are linked
     * @return            true: match, false: not match
     */
    public boolean evaluateLink(Info infoIn, Info infoCompare) {
		for (int i = 0; i < infoIn.size(); i++) {
			InfoItem iitemWork = infoIn.getItemAt(i);
			if (sItemName == null) {
				if (iitemWork.getValue() instanceof String) {
					if (checkStringValue((String) iitemWork.getValue()))
						return true;
				} else {
					if (checkOtherValue(iitemWork.getValue()))
						return true;
				}
			} else if (iitemWork.checkName(sItemName)) {
				// SAME_AS_INFO treats objValue as an item name in infoCompare. The item matches
				// when any item of that name in infoCompare holds an equal value. This is only
				// reached when sItemName is set.
				if (sOperator.equals(SAME_AS_INFO)) {
					Info infoWork = infoCompare.selectItemByName((String) objValue);
					for (int iIndexCompare = 0; iIndexCompare < infoWork.size(); iIndexCompare++) {
						InfoItem infoItemCompare = infoWork.getItemAt(iIndexCompare);
						if (infoItemCompare.getValue().equals(iitemWork.getValue()))
							return true;
					}
				}
				else {
					if (iitemWork.getValue() instanceof String) {
						if (checkStringValue((String) iitemWork.getValue()))
							return true;
					} else {
						if (checkOtherValue(iitemWork.getValue()))
							return true;
					}
				}
			}
		}
		return false;
    }

    /**
     * Select Info which match this statement from InfoSetIn.
     * Check InfoSet if it linked to all, or depends infoLinkPath.
     *
     * @param infoSetIn   InfoSet to select
     * @return            matched InfoSet
     */
    public InfoSet evaluate(InfoSet infoSetIn) {
        InfoSet infoSetRet;
        // LINK_ALL uses the input set both as the candidates and as the space searched for linked
        // Info. Any sLink other than LINK_ALL or LINK_PATH falls back to flat matching.
        if (sLink.equals(LINK_ALL))
             infoSetRet = evaluate(infoSetIn, infoSetIn);
        else if (sLink.equals(LINK_PATH))
            infoSetRet = evaluatePath(infoSetIn);
               else infoSetRet = evaluateFlat(infoSetIn);
        return infoSetRet;
    }

	/**
	 * Select Info which match this statement from InfoSetIn.
	 * Check InfoSet if it linked all self InfoSet.
	 *
	 * @param infoSetWorkSpace InfoSet searched for linked Info
	 * @param infoSetIn   InfoSet to select
	 * @return            matched InfoSet
	 */
	public InfoSet evaluate(InfoSet infoSetWorkSpace, InfoSet infoSetIn) {
		InfoSet isetRet = new InfoSet();
		for (int i = 0; i < infoSetIn.size(); i++) {
			Info infoWork = infoSetIn.getInfoAt(i);
			if (evaluate(infoSetWorkSpace, infoWork)) {
				isetRet.addInfo(infoWork);
			}
		}
		return isetRet;
	}

	/**
	 * Returns true if infoIn matches this statement,
	 * directly or through the Info linked to it.
	 *
	 * @param infoSetWorkSpace InfoSet searched for linked Info
	 * @param infoIn           Info to check
	 * @return            true: match, false: not match
	 */
	 public boolean evaluate(InfoSet infoSetWorkSpace, Info infoIn) {
		 for (int i = 0; i < infoIn.size(); i++) {
			 InfoItem iitemWork = infoIn.getItemAt(i);
			 if (sItemName == null) {
				 if (iitemWork.getValue() instanceof String) {
					 if (checkStringValue((String) iitemWork.getValue()))
						 return true;
				 } else {
					 if (checkOtherValue(iitemWork.getValue()))
						 return true;
				 }
			 } else if (iitemWork.checkName(sItemName)) {
				 if (iitemWork.getValue() instanceof String) {
					 if (checkStringValue((String) iitemWork.getValue()))
						 return true;
				 } else {
					 if (checkOtherValue(iitemWork.getValue()))
						 return true;
				 }
			 }
			// Links are followed for every item, whatever its name, and only after the direct
			// check of that item failed. A match anywhere along the chain makes infoIn match.
			if (iitemWork.getValue() instanceof InfoLink) {
				// infoIn is left out of the work space handed down, so it is not matched again
				// through a link back to itself.
				InfoSet infoSet = infoSetWorkSpace.copyInfoSetExceptInfo(infoIn);
				if (evaluate(infoSet, (InfoLink) iitemWork.getValue(), infoIn))
					return true;
			}
		}
		return false;
	}

    public boolean evaluate(InfoSet infoSetWorkSpace, InfoLink infoLink, Info infoSource) {
		// The link's own condition picks, relative to infoSource, which Info in the work space are
		// linked. This statement is then tested on those, following their links in turn.
		InfoCondition infoCondition = infoLink.infoCondition;
		InfoSet infoSetFlat = infoCondition.evaluateLink(infoSetWorkSpace, infoSource);
		if (infoSetFlat.size() > 0) {
			// linked Info are taken out of the work space so they are not visited again
			infoSetWorkSpace.removeInfoSet(infoSetFlat);
			InfoSet infoSet = evaluate(infoSetWorkSpace, infoSetFlat);
			if (infoSet.size() > 0)
				return true;
			else return false;
		} else return false;
	}

    /**
     * Select Info which match this statement from InfoSetIn.
     * This is implemented with recusrive call of imternal function.
     *
     * @param infoSetIn InfoSet to select
     * @return          matched InfoSet
     */
    public InfoSet evaluatePath(InfoSet infoSetIn) {
        InfoSet isetRet;
        int iPathIndex = 0;
        // An empty path acts like LINK_NO.
        if (vectorLinkPath.size() > 0) {
            isetRet = new InfoSet();
            for (int i = 0; i < infoSetIn.size(); i++) {
                Info infoWork = infoSetIn.getInfoAt(i);
                if (evaluatePathCheck(infoSetIn, infoWork, iPathIndex)) {
                    isetRet.addInfo(infoWork);
                }
            }
        } else
            isetRet = evaluateFlat(infoSetIn);
        return isetRet;
    }

    /**
     * Returns true if name in infoIn is corresponding to infoSetIn.
     * It checks only one level.
     *
     * @param infoSetIn InfoSet to check
     * @param infoIn    Info to check
     * @param iPathIndex index of vectorLinkPath
     * @return          true: match, false; not match
     */
    public boolean evaluatePathCheck(InfoSet infoSetIn, Info infoIn, int iPathIndex) {
        // iPathIndex must be below vectorLinkPath.size(). Items named by this path step that do
        // not hold an InfoLink are skipped.
        String sPath = (String) vectorLinkPath.elementAt(iPathIndex);
        for (int i = 0; i < infoIn.size(); i++) {
            InfoItem iitemWork = infoIn.getItemAt(i);
            if (iitemWork.checkName(sPath)) {
                if (iitemWork.getValue() instanceof InfoLink) {
                    InfoLink infoLink = (InfoLink) iitemWork.getValue();
                    InfoSet infoSetWork = infoSetIn.copyInfoSetExceptInfo(infoIn);
                    // The next path step is searched only among the Info this link yields.
                    InfoSet infoSet = infoLink.getInfoSet(infoSetWork, infoIn);
                    if (evaluatePathCheck(infoSet, iPathIndex + 1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Select Info which match this statement from InfoSetIn.
     * This is implemented with recusrive call of imternal function.
     *
     * @param infoSetIn InfoSet to select
     * @param iPathIndex index of vectorLinkPath
     * @return          true; find, false: not find
     */
    public boolean evaluatePathCheck(InfoSet infoSetIn, int iPathIndex) {
        // Once every path step is used, the statement is tested flat on the set reached. For path
        // item1->item2, item1's link gives S1 and the item2 links of S1 give S2. The Info matches
        // when any Info in S2 matches.
        if (iPathIndex < vectorLinkPath.size()) {
            for (int i = 0; i < infoSetIn.size(); i++) {
                Info infoWork = infoSetIn.getInfoAt(i);
                if (evaluatePathCheck(infoSetIn, infoWork, iPathIndex))
                    return true;
            }
            return false;
        } else {
            InfoSet isetRet;
            isetRet = evaluateFlat(infoSetIn);
            if (isetRet.size() > 0)
                return true;
            else return false;
        }
    }

    /**
     * Clone.
     *
     * @return Cloned object of InfoStatement
     */
    public Object clone() {
        InfoStatement infoStatementRet;
        try {
            // クラスクローンを作成
            infoStatementRet = (InfoStatement)super.clone();
        }
        catch (CloneNotSupportedException cnse) {
            // このクラスは Cloneable なので、例外は発生しない
            infoStatementRet = null;        // ありえないけど、とりあえず。
        }
        // super.clone copies fields by reference. Only the path Vector is replaced, so the clone's
        // path can change on its own, while its elements and objValue stay shared.
        infoStatementRet.vectorLinkPath = (Vector) vectorLinkPath.clone();
        return infoStatementRet;
    }

    boolean checkStringValue(String sValue) {
        // The default-locale date format parses both sides, so which date strings are accepted
        // depends on the JVM locale. A string that fails to parse gives no match.
        DateFormat dateFormat = DateFormat.getDateInstance();
        if (sOperator.equals(ANY_VALUE)) {
        	return true;
        } else {
         	String sObjValue;
			try {
				// A non-String objValue fails the cast, so a String item never matches it,
				// whatever the operator.
				sObjValue = (String) objValue;
			} catch (ClassCastException cce) {
				return false;
			}
			if (sOperator.equals(EQUAL)) {
				if (sValue.equals(sObjValue))
					return true;
			} else if (sOperator.equals(STARTS_WITH)) {
				if (sValue.startsWith(sObjValue))
					return true;
			} else if (sOperator.equals(WITHIN)) {
				if (-1 < sValue.indexOf(sObjValue))
					return true;
			} else if (sOperator.equals(GT)) {
				if (sValue.compareTo(sObjValue) > 0)
					return true;
			} else if (sOperator.equals(GE)) {
				if (sValue.compareTo(sObjValue) >= 0)
					return true;
			} else if (sOperator.equals(LT)) {
				if (sValue.compareTo(sObjValue) < 0)
					return true;
			} else if (sOperator.equals(LE)) {
				if (sValue.compareTo(sObjValue) <= 0)
					return true;
			} else if (sOperator.equals(GT_NUMERIC) || sOperator.equals(GE_NUMERIC) || sOperator.equals(LT_NUMERIC) || sOperator.equals(LE_NUMERIC)) {
				Double dObject;
				Double dSValue;
				try {
					dObject = new Double(sObjValue);
				} catch (ClassCastException cce) {
					return false;
				} catch (NumberFormatException nfe) {
					return false;
				}
				try {
					dSValue = new Double(sValue);
				} catch (NumberFormatException nfe) {
					return false;
				}
				// Double.compareTo orders NaN above every number and -0.0 below 0.0, so "NaN"
				// passes GT_NUMERIC against any numeric value.
				int iCompareTo = dSValue.compareTo(dObject);
				if (sOperator.equals(GT_NUMERIC)) {
					if (iCompareTo > 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(GE_NUMERIC)) {
					if (iCompareTo >= 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(LT_NUMERIC)) {
					if (iCompareTo < 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(LE_NUMERIC)) {
					if (iCompareTo <= 0)
						return true;
					else
						return false;
				}
			} else if (sOperator.equals(GT_DATE) || sOperator.equals(GE_DATE) || sOperator.equals(LT_DATE) || sOperator.equals(LE_DATE)) {
				Date dateObject;
				try {
					dateObject = dateFormat.parse(sObjValue);
				} catch (ClassCastException cce) {
					return false;
				}
				catch (ParseException pe) {
					return false;
				}
				Date dateSValue;
				try {
					dateSValue = dateFormat.parse(sValue);
				} catch (ParseException pe) {
					return false;
				}
				int iCompare = dateSValue.compareTo(dateObject);
				if (sOperator.equals(GT_DATE)) {
					if (iCompare > 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(GE_DATE)) {
					if (iCompare >= 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(LT_DATE)) {
					if (iCompare < 0)
						return true;
					else
						return false;
				} else if (sOperator.equals(LE_DATE)) {
					if (iCompare <= 0)
						return true;
					else
						return false;
				}
			}
        }
        // Operators with no case here, SAME_AS_INFO among them, never match a String value.
        return false;
    }

    boolean checkOtherValue(Object objValueIn) {
        // Only EQUAL and ANY_VALUE apply to non-String values; every other operator gives no
        // match. Equality is decided by the item value's equals.
        if (sOperator.equals(EQUAL)) {
            if (objValueIn.equals(objValue))
                return true;
        } else if (sOperator.equals(ANY_VALUE)) {
        	return true;
        }
        return false;
    }

	InfoItem getItem() {
    	// Only an EQUAL statement without a link maps to a single name/value item, and a null name
    	// becomes "". Any other statement returns null.
    	if (sOperator.equals(EQUAL) && sLink.equals(LINK_NO)) {
			InfoItem infoItemRet = new InfoItem();
			if (sItemName != null)
				infoItemRet.setName(sItemName);
			else
				infoItemRet.setName("");
			infoItemRet.setValue(objValue);
			return infoItemRet;
    	} else {
    		return null;
    	}
    }

    /**
     * Adds this statement's item name and the first path step to vectorInOut, skipping names
     * already present. The vector can therefore collect names over many statements without
     * duplicates.
     */
    void getName(Vector vectorInOut) {
		if (sItemName != null)
			if (!vectorInOut.contains(sItemName))
				vectorInOut.addElement(sItemName);
		if (vectorLinkPath.size() > 0) {
			String sNameWork = (String) vectorLinkPath.elementAt(0);
			if (!vectorInOut.contains(sNameWork)) {
				vectorInOut.addElement(sNameWork);
			}
		}
	}

}
