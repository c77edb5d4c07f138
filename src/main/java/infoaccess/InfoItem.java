package infoaccess;

import java.io.Serializable;

/** This class contains information for an item which is included Info.
 * The special mechanism in this class is value matching,in this class you
 * can compare string, Integer or other class which is defines method equals().
 * InfoItem is one of the elements included in Info class instance.
 * @see Info
 */
public class InfoItem implements Cloneable,Serializable {
  /** item's name which identify each item. */
  public String itemName;
  /** item's value with any class which must have equals method. */
  public Object itemValue;
  static final long serialVersionUID = -2161387340296562789L;
  /** Constructure 1
   * Initialize class with an empty item name and no value. */
	public InfoItem() {
		// itemValue stays null.
		this.itemName   = new String("");
	}
  /** Constructure 2
   * Initialize this class. and set item values with parameter
   */
  public InfoItem(Object value) {
    this.itemName   = new String("");
    this.itemValue  = value;
  }
  /** Constructure 3
   * Initialize this class. and set item values with parameter
   */
  public InfoItem(String sItemName,Object value) {
    // A null name becomes "", so comparisons on itemName do not throw for objects built this way.
    if (sItemName== null)
      sItemName = new String("");
    this.itemName   = new String(sItemName);
    this.itemValue  = value;
  }
	/** Convert this class to String
	 * @return textual data of InfoItem object detail describe for displaying
	 */
	public String toString() {
    // A null value prints as "(name,)".
    if (itemValue == null)
    {
		  StringBuffer sbf = new StringBuffer("(");
		  sbf.append(itemName);
		  sbf.append(",");
		  sbf.append(")");
		  return sbf.toString();
    }
    else
    {
      StringBuffer sbf = new StringBuffer("(");
      sbf.append(itemName);
      sbf.append(",");
      sbf.append(itemValue.toString());
      sbf.append(")");
      return sbf.toString();
    }
	}
  public String getName()  {
    return itemName;
  }
  public Object getValue()  {
    return itemValue;
  }
  public void setName(String sItemName)  {
    if (sItemName == null)
      sItemName = new String("");
    this.itemName = sItemName;
  }
  public void setValue(Object objValue)  {
    this.itemValue = objValue;
  }
  public boolean checkName(String sItemName)  {
    // A null argument gives false because String.equals(null) is false.
    return this.itemName.equals(sItemName);
  }
  public boolean checkValue(Object objValue)  {
    // Two null values match. Otherwise the stored value's equals() decides, so its class defines
    // what matching means.
    return (this.itemValue == null ? objValue == null : this.itemValue.equals(objValue));
  }
  public boolean check(String sItemName,Object objValue)  {
    return (this.itemName.equals(sItemName) && checkValue(objValue));
  }
  public boolean check(InfoItem iitem)  {
    // iitem must not be null.
    return (this.itemName.equals(iitem.itemName) && checkValue(iitem.itemValue));
  }
  public Object clone() {
    InfoItem infoItemRet;
    try {
      // Shallow copy: itemValue is shared between the copy and the original.
      infoItemRet = (InfoItem)super.clone();
    }
    catch (CloneNotSupportedException e) {
      infoItemRet = null;
    }
    return infoItemRet;
  }
}
