/*
 * Tests record selection in InfoSet without any window: string, numeric and date operators,
 * and/or/not/link trees, following link items, matching by sample records, sorting, and the value
 * tables views display. setUp builds three goods records and two orders whose goods item links to
 * the record with the same name as the order's item. Results are printed by names in set order,
 * with orders as "item-order", so each assertion checks both which records are selected and their
 * order.
 */
package infoaccess;

import static org.junit.Assert.assertEquals;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** 条件・リンク・ソート・View表によるInfoSetからのInfo選択 */
public class InfoSetTest {

  /**
   * Rebuilt by setUp before each test, since some tests add items to these records.
   */
  InfoSet infoSet;
  Info infoApple, infoBanana, infoCarrot, infoOrderApple, infoOrderBanana;

  /**
   * Calendar months start at 0, so one is subtracted; the default locale's date format is used so
   * the values have the same form as the dates the operators are compared against.
   */
  static String date(int iYear, int iMonth, int iDay) {
    return DateFormat.getDateInstance().format(new GregorianCalendar(iYear, iMonth - 1, iDay).getTime());
  }

  /**
   * Takes name and value pairs; an odd count runs past the array, and a name that is not a String
   * fails the cast.
   */
  static Info info(Object... objItems) {
    Info info = new Info();
    for (int i = 0; i < objItems.length; i += 2)
      info.addItem(new InfoItem((String) objItems[i], objItems[i + 1]));
    return info;
  }

  static InfoCondition cond(String sItemName, String sOperator, Object objValue) {
    return new InfoCondition(new InfoStatement(sItemName, sOperator, objValue));
  }

  /**
   * Adds a link mode and the item path to follow; with no path arguments the path is an empty
   * Vector.
   */
  static InfoCondition condLink(String sItemName, String sOperator, Object objValue, String sLink, String... sPath) {
    return new InfoCondition(new InfoStatement(sItemName, sOperator, objValue, sLink, new Vector(Arrays.asList(sPath))));
  }

  // 名前の一覧、注文は "item-order"
  static String names(InfoSet infoSet) {
    StringBuffer sbf = new StringBuffer();
    for (int i = 0; i < infoSet.size(); i++) {
      Info info = infoSet.getInfoAt(i);
      if (info.chkItemName("name"))
        sbf.append(info.selectItemByName("name").getItemAt(0).getValue());
      else
        sbf.append(info.selectItemByName("item").getItemAt(0).getValue()).append("-order");
      sbf.append(" ");
    }
    return sbf.toString().trim();
  }

  @Before
  public void setUp() {
    infoApple = info("name", "apple", "price", "120", "date", date(2020, 1, 5), "kind", "fruit");
    infoBanana = info("name", "banana", "price", "80", "date", date(2021, 3, 1), "kind", "fruit");
    infoCarrot = info("name", "carrot", "price", "95", "date", date(2019, 7, 9), "kind", "vegetable");
    // 注文の item と同じ name を持つ Info へのリンク
    infoOrderApple = info("item", "apple", "goods", new InfoLink(cond("name", InfoStatement.SAME_AS_INFO, "item")));
    infoOrderBanana = info("item", "banana", "goods", new InfoLink(cond("name", InfoStatement.SAME_AS_INFO, "item")));
    infoSet = new InfoSet();
    infoSet.addInfo(infoApple);
    infoSet.addInfo(infoBanana);
    infoSet.addInfo(infoCarrot);
    infoSet.addInfo(infoOrderApple);
    infoSet.addInfo(infoOrderBanana);
  }

  @Test
  public void statementOperators() {
    assertEquals("banana", names(cond("name", InfoStatement.EQUAL, "banana").evaluate(infoSet)));
    assertEquals("carrot", names(cond("name", InfoStatement.STARTS_WITH, "car").evaluate(infoSet)));
    assertEquals("banana", names(cond("name", InfoStatement.WITHIN, "an").evaluate(infoSet)));
    assertEquals("carrot", names(cond("name", InfoStatement.GT, "banana").evaluate(infoSet)));
    assertEquals("banana carrot", names(cond("name", InfoStatement.GE, "banana").evaluate(infoSet)));
    assertEquals("apple", names(cond("name", InfoStatement.LT, "banana").evaluate(infoSet)));
    assertEquals("apple banana", names(cond("name", InfoStatement.LE, "banana").evaluate(infoSet)));
    // 文字列比較と数値比較は異なる
    assertEquals("carrot", names(cond("price", InfoStatement.GT, "90").evaluate(infoSet)));
    assertEquals("apple carrot", names(cond("price", InfoStatement.GT_NUMERIC, "90").evaluate(infoSet)));
    assertEquals("apple carrot", names(cond("price", InfoStatement.GE_NUMERIC, "95").evaluate(infoSet)));
    assertEquals("banana", names(cond("price", InfoStatement.LT_NUMERIC, "95").evaluate(infoSet)));
    assertEquals("banana carrot", names(cond("price", InfoStatement.LE_NUMERIC, "95").evaluate(infoSet)));
    // A value that is neither a number nor a date matches nothing, for numeric and date comparison
    // alike.
    assertEquals("", names(cond("price", InfoStatement.GT_NUMERIC, "abc").evaluate(infoSet)));
    assertEquals("apple banana", names(cond("date", InfoStatement.GT_DATE, date(2020, 1, 1)).evaluate(infoSet)));
    assertEquals("banana", names(cond("date", InfoStatement.GE_DATE, date(2021, 3, 1)).evaluate(infoSet)));
    assertEquals("carrot", names(cond("date", InfoStatement.LT_DATE, date(2020, 1, 1)).evaluate(infoSet)));
    assertEquals("apple carrot", names(cond("date", InfoStatement.LE_DATE, date(2020, 1, 5)).evaluate(infoSet)));
    assertEquals("", names(cond("date", InfoStatement.GT_DATE, "not a date").evaluate(infoSet)));
    assertEquals("apple-order banana-order", names(new InfoCondition(new InfoStatement("goods", InfoStatement.ANY_VALUE)).evaluate(infoSet)));
    // 項目名なしは全ての値を調べる
    assertEquals("apple apple-order", names(new InfoCondition(new InfoStatement(InfoStatement.EQUAL, (Object) "apple")).evaluate(infoSet)));
  }

  @Test
  public void conditionTree() {
    InfoCondition icondFruit = cond("kind", InfoStatement.EQUAL, "fruit");
    InfoCondition icondCheap = cond("price", InfoStatement.LT_NUMERIC, "100");
    assertEquals("banana", names(new InfoCondition(InfoCondition.AND, icondFruit, icondCheap).evaluate(infoSet)));
    assertEquals("apple banana carrot", names(new InfoCondition(InfoCondition.OR, icondFruit, icondCheap).evaluate(infoSet)));
    // The orders have no kind, so NOT fruit takes them along with carrot.
    assertEquals("carrot apple-order banana-order", names(new InfoCondition(InfoCondition.NOT, icondFruit).evaluate(infoSet)));
    assertEquals("apple banana carrot apple-order banana-order", names(new InfoCondition().evaluate(infoSet)));
    // link: 条件に合うInfoとそのリンク先
    assertEquals("banana banana-order", names(new InfoCondition(InfoCondition.LINK, cond("item", InfoStatement.EQUAL, "banana")).evaluate(infoSet)));
  }

  @Test
  public void links() {
    // Item 1 of banana's order is its goods link, resolved against infoSet from that order.
    InfoLink infoLink = (InfoLink) infoOrderBanana.getItemAt(1).getValue();
    assertEquals("banana", names(infoLink.getInfoSet(infoSet, infoOrderBanana)));
    // リンクをすべて辿る: 注文はリンク先の kind で選ばれる
    assertEquals("apple banana apple-order banana-order",
                 names(condLink("kind", InfoStatement.EQUAL, "fruit", InfoStatement.LINK_ALL).evaluate(infoSet)));
    // パス指定: goods を辿った先で調べる
    assertEquals("apple-order banana-order",
                 names(condLink("kind", InfoStatement.EQUAL, "fruit", InfoStatement.LINK_PATH, "goods").evaluate(infoSet)));
    assertEquals("apple-order",
                 names(condLink("price", InfoStatement.GT_NUMERIC, "100", InfoStatement.LINK_PATH, "goods").evaluate(infoSet)));
    // No record has an item named other, so following that path matches nothing.
    assertEquals("", names(condLink("kind", InfoStatement.EQUAL, "fruit", InfoStatement.LINK_PATH, "other").evaluate(infoSet)));
    // リンクを辿らない評価は and の下の条件でも辿らない
    assertEquals("apple banana", names(new InfoCondition(InfoCondition.AND,
        condLink("kind", InfoStatement.EQUAL, "fruit", InfoStatement.LINK_ALL), new InfoCondition()).evaluateFlat(infoSet)));
  }

  @Test
  public void selectByItemsAndValueList() {
    // 与えたInfoの全てのItemを持つInfo
    assertEquals("apple", names(infoSet.selectInfo(info("kind", "fruit", "price", "120"))));
    assertEquals("", names(infoSet.selectInfo(info("kind", "fruit", "price", "95"))));
    // Carrot now has a second kind with no value; the value list keeps fruit and vegetable once
    // each and skips the null.
    infoCarrot.addItem(new InfoItem("kind", null));
    assertEquals(Arrays.asList("fruit", "vegetable"), infoSet.makeValueList("kind"));
    // 値のない項目は一致しない
    assertEquals(Arrays.asList("fruit"), infoSet.makeValueList("kind", "fruit"));
  }

  /**
   * Works on a copy so the input set keeps its order; the whole infoSet is passed so links can be
   * resolved while sorting.
   */
  InfoSet sorted(InfoSet infoSetIn, InfoSort... infoSorts) {
    InfoSet infoSetWork = infoSetIn.copyInfoSet();
    infoSetWork.sort(infoSet, new Vector(Arrays.asList(infoSorts)));
    return infoSetWork;
  }

  @Test
  public void sort() {
    InfoSet infoSetGoods = cond("name", InfoStatement.ANY_VALUE, null).evaluate(infoSet);
    assertEquals("carrot banana apple", names(sorted(infoSetGoods, new InfoSort("name", InfoSort.DESCENDING))));
    // As strings, "120" sorts before "80" and "95", so apple comes first; numerically the order is
    // 80, 95, 120.
    assertEquals("apple banana carrot", names(sorted(infoSetGoods, new InfoSort("price", InfoSort.ASCENDING))));
    assertEquals("banana carrot apple", names(sorted(infoSetGoods, new InfoSort("price", InfoSort.ASCENDING_NUMERIC))));
    assertEquals("apple carrot banana", names(sorted(infoSetGoods, new InfoSort("price", InfoSort.DESCENDING_NUMERIC))));
    assertEquals("carrot apple banana", names(sorted(infoSetGoods, new InfoSort("date", InfoSort.ASCENDING_DATE))));
    assertEquals("banana apple carrot", names(sorted(infoSetGoods, new InfoSort("date", InfoSort.DESCENDING_DATE))));
    // 第2キーは第1キーが同じ時だけ効く
    assertEquals("carrot apple banana", names(sorted(infoSetGoods, new InfoSort("kind", InfoSort.DESCENDING), new InfoSort("name", InfoSort.ASCENDING))));
    // キーを持たないInfoは後ろ
    assertEquals("apple banana carrot apple-order banana-order", names(sorted(infoSet, new InfoSort("name", InfoSort.DESCENDING_DATE), new InfoSort("name", InfoSort.ASCENDING))));
    // リンク先の値で並べる
    InfoSet infoSetOrder = cond("goods", InfoStatement.ANY_VALUE, null).evaluate(infoSet);
    assertEquals("apple-order banana-order", names(sorted(infoSetOrder, new InfoSort("price", InfoSort.ASCENDING_NUMERIC))));
    // With the link flag the orders are sorted by their linked record's price, 80 before 120;
    // without it neither order has a price and set order stays.
    assertEquals("banana-order apple-order", names(sorted(infoSetOrder, new InfoSort("price", InfoSort.ASCENDING_NUMERIC, true))));
  }

  /**
   * Expects a Vector per record, holding one Vector per line of items; a null cell prints as "-".
   */
  static String table(Vector vecAllValue) {
    // Info毎に "|" で、行毎に "/" で区切る
    StringBuffer sbf = new StringBuffer();
    for (int iInfo = 0; iInfo < vecAllValue.size(); iInfo++) {
      Vector vecLines = (Vector) vecAllValue.elementAt(iInfo);
      sbf.append("|");
      for (int iLine = 0; iLine < vecLines.size(); iLine++) {
        Vector vecLine = (Vector) vecLines.elementAt(iLine);
        sbf.append("/");
        for (int iCol = 0; iCol < vecLine.size(); iCol++) {
          InfoItem infoItem = (InfoItem) vecLine.elementAt(iCol);
          sbf.append(infoItem == null ? "-" : infoItem.getValue()).append(",");
        }
      }
    }
    return sbf.toString();
  }

  @Test
  public void viewTable() {
    // Banana now has two prices; the second goes on a second line with no name, and the numeric
    // sort uses 80, placing banana before apple.
    infoBanana.addItem(new InfoItem("price", "85"));
    InfoView infoView = new InfoView(false, new Vector(Arrays.asList("name", "price")), cond("kind", InfoStatement.EQUAL, "fruit"));
    infoView.vectorSort.addElement(new InfoSort("price", InfoSort.ASCENDING_NUMERIC));
    Vector vecAllValue = new Vector(), vecAllValueFlag = new Vector(), vecColumnNames = new Vector();
    InfoSet infoSetShown = infoView.makeInfoSetValueTable(infoSet, vecAllValue, vecAllValueFlag, vecColumnNames);
    assertEquals("banana apple", names(infoSetShown));
    assertEquals(Arrays.asList("name", "price"), vecColumnNames);
    // 同名の項目は次の行に
    assertEquals("|/banana,80,/-,85,|/apple,120,", table(vecAllValue));
    // The flags mirror the table's layout and are false exactly at the "-" cell.
    assertEquals("[[[true, true], [false, true]], [[true, true]]]", vecAllValueFlag.toString());

    // 全ての列
    infoView.setColumnNames(true, new Vector(Arrays.asList("kind")));
    infoView.makeInfoSetValueTable(infoSet, vecAllValue = new Vector(), new Vector(), vecColumnNames);
    assertEquals(Arrays.asList("kind", "name", "price", "date"), vecColumnNames);
  }

  @Test
  public void viewTableLinkAdded() {
    InfoView infoView = new InfoView(false, new Vector(Arrays.asList("item", "name", "price")),
                                     new InfoCondition(new InfoStatement("goods", InfoStatement.ANY_VALUE)));
    Vector vecAllValue = new Vector(), vecAllIndex = new Vector(), vecAllLinkPath = new Vector(), vecColumnNames = new Vector();
    // Each order's row is followed by its linked record's row; the link path for banana's second
    // row runs from the order to banana.
    infoView.makeInfoSetValueTableLinkAdded(infoSet, vecAllValue, new Vector(), vecAllIndex, vecAllLinkPath, vecColumnNames);
    // 注文の行の後にリンク先の行
    assertEquals("|/apple,-,-,|/-,apple,120,", table((Vector) vecAllValue.elementAt(0)));
    assertEquals("|/banana,-,-,|/-,banana,80,", table((Vector) vecAllValue.elementAt(1)));
    Vector vecLinkPath = (Vector) ((Vector) vecAllLinkPath.elementAt(1)).elementAt(1);
    assertEquals(Arrays.asList(infoOrderBanana, infoBanana), vecLinkPath);
    assertEquals(2, ((Vector) vecAllIndex.elementAt(0)).elementAt(0));

    Vector vecAllValueLink = new Vector();
    infoView.setCondition(cond("kind", InfoStatement.EQUAL, "fruit"));
    // Records are chosen by the new kind = fruit condition relative to banana's order, giving
    // apple then banana with no item value.
    infoView.makeInfoSetValueTableAsLink(infoSet, infoOrderBanana, vecAllValueLink, new Vector(), vecColumnNames);
    assertEquals("|/-,apple,120,|/-,banana,80,", table(vecAllValueLink));
  }

  @Test
  public void inputTemplete() {
    // Only kind = fruit fixes a value: the any-value price and the linked statement add nothing to
    // the template.
    InfoCondition icond = new InfoCondition(InfoCondition.AND, cond("kind", InfoStatement.EQUAL, "fruit"),
        new InfoCondition(InfoCondition.AND, new InfoCondition(new InfoStatement("price", InfoStatement.ANY_VALUE)),
                          condLink("kind", InfoStatement.EQUAL, "fruit", InfoStatement.LINK_PATH, "goods")));
    InfoView infoView = new InfoView(false, new Vector(Arrays.asList("name")), icond);
    Vector vecName = new Vector();
    Info infoTemplete = infoView.getInputTemplete(vecName);
    // 値が決まる項目 (= でリンクなし) だけが入り、同じ項目は一つ
    assertEquals(1, infoTemplete.size());
    assertEquals("kind", infoTemplete.getItemAt(0).getName());
    assertEquals("fruit", infoTemplete.getItemAt(0).getValue());
    // The view column comes first, then item names in tree order; goods appears only as the linked
    // statement's path, and kind is listed once.
    assertEquals(Arrays.asList("name", "kind", "price", "goods"), vecName);
  }
}
