package infoaccess;

import java.io.Serializable;

/**
 * This class provide the method to represent class instance as InfoLink.
 * This class just use InfoCondition class, however the purpose is different.
 * @see InfoView,InfoCondition
 */
public class InfoLink implements Cloneable,Serializable {
  public InfoCondition infoCondition;
  static final long serialVersionUID = 1509110482581924023L;
  public InfoLink() {
    this.infoCondition = new InfoCondition();
  }
  public InfoLink(InfoCondition infoConditionIn) {
    // The condition is kept, not copied, so the next line also resets the trace in the caller's
    // object.
    this.infoCondition = infoConditionIn;
    this.infoCondition.clearLinkTrace();
  }
  /** Convert InfoLink class to strings
   * @return textual data of InfoLink object detail
   */
  public String toString() {
    StringBuffer sbf = new StringBuffer("(link)");
    sbf.append(infoCondition.toString());
    return sbf.toString();
  }
  /** search Info class instances from InfoSet by the InfoCondition of this InfoLink, without link connection
   * @param  infoSetIn information set to search
   * @return searched info set
   */
  public InfoSet getInfoSet(InfoSet infoSetIn) {
    // LINK nodes in the condition are not followed here; they select the whole input.
    return infoCondition.evaluateFlat(infoSetIn);
  }
  public InfoSet getInfoSet(InfoSet infoSetIn,Info infoSource) {
    return infoCondition.evaluateLink(infoSetIn,infoSource);
  }
  public Object clone() {
    InfoCondition icondition = (InfoCondition)this.infoCondition.clone();
    // Going through the constructor means the copy's link trace is cleared as well.
    InfoLink infoLinkClone = new InfoLink(icondition);
    return infoLinkClone;
  }

  public InfoView toView() {
    // Copied so later changes to the view's condition do not reach this link.
    InfoCondition infoConditionWork = (InfoCondition)this.infoCondition.clone();
    InfoView infoViewRet = new InfoView(infoConditionWork);
    return infoViewRet;
  }
  public InfoCondition getCondition() {
    return infoCondition;
  }
}
