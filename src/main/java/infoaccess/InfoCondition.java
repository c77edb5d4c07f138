package infoaccess;

import java.io.Serializable;
import java.util.Vector;

/** This class is containing an information represent condition.
 * This is used for searching information set or link in the InfoStorage or
 * database by the condition.
 */
public class InfoCondition implements Cloneable,Serializable {
  /** kind of condition.
   */
  public static final String
                AND        = "and",
                OR         = "or",
                NOT        = "not",
                STATEMENT  = "statement",
                ALL        = "all",
                LINK       = "link";
  /**
   * Compared with equals() in every method, so it must not be null. Any value other than the
   * constants, including the "" set by clear(), falls into the last branch of each evaluate method
   * and selects a copy of the whole input.
   */
  public String sKind;
  /** sub condition list with vector when condition is not a statement.
   */
  public Vector            vecInfoCondition;
  /** condition information with InfoStatement class when condition is statement.
   */
  public InfoStatement infoStatement;
  static final long serialVersionUID = -8490940994932429952L;
  /** Constructure 1.
   * Initialize class and set condition kind as "all" ,which is the special
   * condition means to pickup any condition and to do nothing.
   */
  public InfoCondition() {
    // ALL has no sub-conditions and no statement; evaluating it returns a copy of the input set.
    this.sKind               = InfoCondition.ALL;
    this.vecInfoCondition    = new Vector();
    this.infoStatement       = null;
  }
  /** Constructure 2.
   * Initialize class and set condition as "statement" and statement parameter
   * @param infoStatementIn InfoStatement details which initialise statement
   */
  public InfoCondition(InfoStatement infoStatementIn) {
    this.sKind               = InfoCondition.STATEMENT;
    this.vecInfoCondition    = new Vector();
    this.infoStatement       = infoStatementIn;
  }
  /** Constructure 3.
   * Initialize class and set condition kind and two InfoCondition parameters
   * @param sKindIn    kind of InfoCondition, such as "and" or "or"
   * @param infoCondition1In left side condition
   * @param infoCondition2In right side condition
   */
  public InfoCondition(String sKindIn, 
                       InfoCondition infoCondition1In, InfoCondition infoCondition2In) {
    this.sKind               = sKindIn;
    this.vecInfoCondition    = new Vector();
    this.vecInfoCondition.addElement(infoCondition1In);
    this.vecInfoCondition.addElement(infoCondition2In);
    this.infoStatement       = null;
  }
  /**
   * Single-operand form for NOT or LINK, which read only element 0 of the list.
   */
  public InfoCondition(String sKindIn, InfoCondition infoConditionIn) {
    this.sKind               = sKindIn;
    this.vecInfoCondition    = new Vector();
    this.vecInfoCondition.addElement(infoConditionIn);
    this.infoStatement       = null;
  }
  /** Convert InfoCondition class to strings.
   * @return textual data of InfoCondition object detail describe for displaying
   */
  public String toString() {
    // NOT and LINK print only their first sub-condition. Other kinds join every sub-condition with
    // the kind word, e.g. AND over a, b, c gives "(a and b and c)".
    if (sKind.equals(STATEMENT))
      return infoStatement.toString();
    else if (sKind.equals(""))
      return "()";
    else if (sKind.equals(ALL))
      return "(*)";
    else if (sKind.equals(NOT)  || sKind.equals(LINK))
    {
      StringBuffer sbf = new StringBuffer("(");
      sbf.append(sKind);
      sbf.append("(");
      sbf.append(vecInfoCondition.elementAt(0).toString());
      sbf.append("))");
      return sbf.toString();
    }
    else
    {
      // A combining condition with no sub-conditions prints as an empty string, not "()".
      if( vecInfoCondition.size() < 1)
        return "";
      String s = "(";
      s += vecInfoCondition.elementAt(0).toString();
      for (int i = 1; i < vecInfoCondition.size(); i++) {
        s += " " + sKind + " " + vecInfoCondition.elementAt(i).toString();
      }
      s += ")";
      return s;
    }
  }
  /** evaluates condition vs infoSet
   * when infoCondition try to evaluate to infoSet in the InfoStorage.
   * @param infoSetIn target information set to evaluate
   * @return InfoSet it means which information are picked up.
   */
  public InfoSet evaluate(InfoSet infoSetIn) {
    InfoSet infoSetRet = null;
    // Each sub-condition is evaluated against the full input, not against the narrowed result. AND
    // needs at least one sub-condition, or elementAt(0) throws ArrayIndexOutOfBoundsException.
    if (sKind.equals(STATEMENT))
      infoSetRet = infoStatement.evaluate(infoSetIn);
    else if (sKind.equals(AND))
    {
      InfoSet infoSetLeft;
      //process each infocondition.
      infoSetLeft = ((InfoCondition)vecInfoCondition.elementAt(0)).evaluate(infoSetIn);
      for (int i = 1; i < vecInfoCondition.size(); i++) {
        InfoSet infoSetRight = ((InfoCondition)vecInfoCondition.elementAt(i)).evaluate(infoSetIn);
        // Keeps only the entries found in both sets, so the loop builds the intersection of all
        // sub-results.
        infoSetLeft = infoSetLeft.selectDupulicateInfo(infoSetRight);
      }
      infoSetRet = infoSetLeft;
    }
    else if (sKind.equals(OR))
    {
      // Starts empty, so an OR with no sub-conditions selects nothing.
      infoSetRet = new InfoSet();
      for (int i = 0; i < vecInfoCondition.size(); i++) {
        InfoSet infoSetRight = ((InfoCondition)vecInfoCondition.elementAt(i)).evaluate(infoSetIn);
        infoSetRet.merge (infoSetRight);
      }
    }
    else if (sKind.equals(NOT))
    {
      //process first infocondition.
      InfoSet infoSetNot = ((InfoCondition)vecInfoCondition.elementAt(0)).evaluate(infoSetIn);
      // The input is copied first so removing entries never alters the caller's set. The result is
      // input minus the matched entries.
      infoSetRet = infoSetIn.copyInfoSet();
      infoSetRet.removeInfoSet(infoSetNot);
    }
    else if (sKind.equals(LINK))
    {
      //process first infocondition.
      InfoSet infoSetLinkSource = ((InfoCondition)vecInfoCondition.elementAt(0)).evaluate(infoSetIn);
      // LINK is handled only here. evaluateFlat and evaluateLink send it to their final branch,
      // which returns the whole input.
      infoSetRet = infoSetIn.getAllLinkedInfo(infoSetLinkSource);
    }
    else//mean all or nothing unconditional.
    {
      // Covers ALL, the "" kind left by clear(), and any unknown kind.
      infoSetRet = infoSetIn.copyInfoSet();
    }
    return (infoSetRet);
  }
      /** evaluates condition vs infoSet
       * executes evaluate without link connection
       * @param infoSetIn target information set to evaluate
       * @return InfoSet it means which information are picked up. 
       */
      public InfoSet evaluateFlat(InfoSet infoSetIn) {
        InfoSet infoSetRet = null;
        // Same shape as evaluate(), but a LINK node is not followed; it reaches the last branch
        // and selects the whole input.
        if (sKind.equals(STATEMENT))
          infoSetRet = infoStatement.evaluateFlat(infoSetIn);
        else if (sKind.equals(AND))
        {
          InfoSet infoSetLeft;
          //process each infocondition.
          infoSetLeft = ((InfoCondition)vecInfoCondition.elementAt(0)).evaluateFlat(infoSetIn);
          for (int i = 1; i < vecInfoCondition.size(); i++) {
            InfoSet infoSetRight = ((InfoCondition)vecInfoCondition.elementAt(i)).evaluateFlat(infoSetIn);
            infoSetLeft = infoSetLeft.selectDupulicateInfo(infoSetRight);
          }
          infoSetRet = infoSetLeft;
        }
        else if (sKind.equals(OR))
        {
          infoSetRet = new InfoSet();
          for (int i = 0; i < vecInfoCondition.size(); i++) {
            InfoSet infoSetRight = 
              ((InfoCondition)vecInfoCondition.elementAt(i)).evaluateFlat(infoSetIn);
            infoSetRet.merge (infoSetRight);
          }
        }
        else if (sKind.equals(NOT))
        {
          //process first infocondition.
          InfoSet infoSetNot = 
            ((InfoCondition)vecInfoCondition.elementAt(0)).evaluateFlat(infoSetIn);
          infoSetRet = infoSetIn.copyInfoSet();
          infoSetRet.removeInfoSet(infoSetNot);
        }
        else//mean all unconditional.
        {
          infoSetRet = infoSetIn.copyInfoSet();
        }
        return (infoSetRet);
      }
  /** evaluates condition vs linked infoSet
   * when infoCondition try to evaluate to linked infoSet in the InfoStorage.
   * @param infoSetIn target information set to evaluate
   * @param infoSource base information in process 
   * @return InfoSet it means which information are picked up.
   */
  public InfoSet evaluateLink(InfoSet infoSetIn,Info infoSource) {
    InfoSet infoSetRet = null;
    // infoSource is passed unchanged down to every statement.
    if (sKind.equals(STATEMENT))
      infoSetRet = infoStatement.evaluateLink(infoSetIn,infoSource);
    else if (sKind.equals(AND))
    {
      InfoSet infoSetLeft;
      //process each infocondition.
      infoSetLeft = ((InfoCondition)vecInfoCondition.elementAt(0)).evaluateLink(infoSetIn,infoSource);
      for (int i = 1; i < vecInfoCondition.size(); i++) {
        InfoSet infoSetRight = 
          ((InfoCondition)vecInfoCondition.elementAt(i)).evaluateLink(infoSetIn,infoSource);
        infoSetLeft = infoSetLeft.selectDupulicateInfo(infoSetRight);
      }
      infoSetRet = infoSetLeft;
    }
    else if (sKind.equals(OR))
    {
      infoSetRet = new InfoSet();
      for (int i = 0; i < vecInfoCondition.size(); i++) {
        InfoSet infoSetRight = 
          ((InfoCondition)vecInfoCondition.elementAt(i)).evaluateLink(infoSetIn,infoSource);
        infoSetRet.merge (infoSetRight);
      }
    }
    else if (sKind.equals(NOT))
    {
      //process first infocondition.
      InfoSet infoSetNot = 
        ((InfoCondition)vecInfoCondition.elementAt(0)).evaluateLink(infoSetIn,infoSource);
      infoSetRet = infoSetIn.copyInfoSet();
      infoSetRet.removeInfoSet(infoSetNot);
    }
    else//mean all unconditional.
    {
      infoSetRet = infoSetIn.copyInfoSet();
    }
    return (infoSetRet);
  }

  /** make duplicate class
   * The sub conditions and the statement are cloned as well.
   * @return duplicated InfoCondition instance
   */
  public Object clone() {
    InfoCondition iconditionret;
    try {
      // Object.clone copies fields shallowly. Because this class implements Cloneable it does not
      // throw here, and the list and statement are then replaced so the copy shares neither.
      iconditionret = (InfoCondition)super.clone();
    }
    catch (CloneNotSupportedException e) {
      iconditionret = null;
    }
    iconditionret.vecInfoCondition = new Vector();
    for (int i = 0; i < this.vecInfoCondition.size(); i++) {
      InfoCondition iCondition = 
        (InfoCondition)this.vecInfoCondition.elementAt(i);
      // Recursive deep copy; every element must be a non-null InfoCondition.
      iconditionret.vecInfoCondition.addElement(iCondition.clone());
    }
    if (this.infoStatement == null)
    {
      iconditionret.infoStatement = null;
    }
    else
    {
      iconditionret.infoStatement = (InfoStatement)infoStatement.clone();
    }
    return iconditionret;
  }
  /** set initial state and forget existing data.
   * Reinitialise , this class has empty condition kind and no condition elements.
   */
  public void clear() {
    // After this, toString gives "()" and evaluation selects everything.
    this.sKind               = new String("");
    this.vecInfoCondition    = new Vector();
    this.infoStatement       = null;
  }
  /** set new value to the class instance.
   * All members are set from another instance; the condition list and the
   * statement are shared with it, not copied.
   * @param iConditionIn new values
   */
  public void update(InfoCondition iConditionIn) {
    this.sKind               = iConditionIn.sKind;
    // Because the list is shared, adding a sub-condition through either object changes both.
    this.vecInfoCondition    = iConditionIn.vecInfoCondition;
    this.infoStatement       = iConditionIn.infoStatement;
  }
  /** set sLink Trace "no" and clear the trace recursively for all statements.
   */
  public void clearLinkTrace() {
    // A STATEMENT node must have a non-null statement. The loop still visits any sub-conditions,
    // which constructors leave empty for statements.
    if (sKind.equals(STATEMENT))
    {
      infoStatement.sLink = InfoStatement.LINK_NO;
    }
    for (int i = 0; i < vecInfoCondition.size(); i++) {
      InfoCondition infoCondition = (InfoCondition)vecInfoCondition.elementAt(i);
      infoCondition.clearLinkTrace();
    }
  }
  /**
   * True only when every statement in the tree has LINK_NO. A node without statements or
   * sub-conditions gives true.
   */
  public boolean checkLinkTraceNo() {
    boolean boolCheck = true;
    if (sKind.equals(STATEMENT))
    {
      // A statement node answers from its own statement and does not look at its sub-condition
      // list.
      if (infoStatement.sLink.equals(InfoStatement.LINK_NO))
        return true;
      else
        return false;//missing link
    }
    for (int i = 0; i < vecInfoCondition.size(); i++) {
      InfoCondition infoCondition = (InfoCondition)vecInfoCondition.elementAt(i);
      boolCheck = infoCondition.checkLinkTraceNo();
      if (boolCheck == false)
        break;//if missing link exist, no need to search.
    }
    return boolCheck;
  }
  /**
   * Gathers the items of all statements into one Info and appends their names to the caller's
   * vector, which is changed in place.
   */
  Info getInputTemplete(Vector vecNameInOut) {
    Info           infoRet = new Info();
    if (sKind.equals(STATEMENT))
    {
      InfoItem iitem = infoStatement.getItem();
      if (iitem != null)
        infoRet.addItem(iitem);
      infoStatement.getName(vecNameInOut);
    }
    for (int i = 0; i < vecInfoCondition.size(); i++) {
      InfoCondition iInfoCondition = (InfoCondition)vecInfoCondition.elementAt(i);
      Info iinfo = iInfoCondition.getInputTemplete(vecNameInOut);
      infoRet.addInfo(iinfo);
    }
    // Applied at every level of the recursion, so an item used by several statements appears once.
    infoRet.removeDuplicateItem();
    return infoRet;
  }
}
