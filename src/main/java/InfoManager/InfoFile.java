/*
 * Holds one information file's data (an InfoSet, a vector of InfoView display styles and an option
 * vector) and keeps the frames registered against it in step with that data. loadFile, mergeFile
 * and writeFile move the data through Java object serialization in a fixed order: the InfoSet,
 * then the InfoView vector, then the option vector. stringOut and stringIn use a plain text form
 * instead, with tab-separated lines and form-feed-separated records. Edits such as updateInfo,
 * insertInfoSet and deleteInfoSet change infoSet first, then walk vecFrameInfoF and vecFrameInfoV
 * to refresh or re-index matching frames, and most end with frameInfoFile.updateDisplay. For that
 * reason setFrameInfoFile must be called before those edit paths or writeFile.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

// ファイルの管理クラス

public class InfoFile{
    /**
     * Null means there is no backing file yet: loadFile then returns false, saveFile fails, and
     * getFileName returns an empty string.
     */
    public File file;                   // 情報ファイル
    public InfoSet infoSet;             // 情報セット
    /**
     * Cleared by a successful saveFile and by endFile, and reported by checkFileChange.
     */
    public boolean boolChange;          // ファイル変更フラグ
    /**
     * Entries are cast to FrameInfoF wherever this vector is read, so only that subclass may be
     * registered through addFrameInfoF even though the parameter type is FrameInfo.
     */
    public Vector vecFrameInfoF;        // 情報表示のフレーム(情報名、情報値選択順)
    /**
     * Entries are cast to FrameInfoV when read, so only that subclass may be registered through
     * addFrameInfoV.
     */
    public Vector vecFrameInfoV;        // 情報表示のフレーム(情報名選択順)
    public FrameInfoFile frameInfoFile; // ファイルが示す情報を一覧表示
    public Vector vecFrameInfoView;     // 情報ファイルが示す情報(1名選択分)を表示する表示様式編集フレームのベクタ
    public Vector vecFrameInfoLink;     // リンク情報表示のフレーム(箇条)
    InfoApp infoApp;
    /**
     * Elements are InfoView objects; lookups by name compare against each element's toString().
     */
    public Vector vecInfoView;          // InfoView のベクタ
    /**
     * Rebuilt on every write, with vecSViewDefaultOpen as element 0; after a load, setOptionItem
     * reads element 0 back.
     */
    public Vector vecOption;            // オプション項目、これをセーブ/ロードする
    public Vector vecSViewDefaultOpen;  // オープン時に選択される名称のベクタ
                                        // オプション項目
                                        // 0 .. デフォルトが選択される名称
  // 情報ファイル読み込み時に復元を許すクラス
  private static final ObjectInputFilter INFO_FILE_FILTER =
      ObjectInputFilter.Config.createFilter("infoaccess.**;java.**;InfoManager.Value*;!*");
  // コンストラクタ
  InfoFile(InfoApp infoAppIn){
    // Both constructors call infoApp.startFile once per InfoFile; endFile makes the matching
    // infoApp.endFile call.
    infoApp=infoAppIn;
    file=null;
    infoSet = new InfoSet();
    boolChange = false;
    infoApp.startFile();
    vecFrameInfoF = new Vector();
    vecFrameInfoV = new Vector();
    vecFrameInfoView = new Vector();
    vecFrameInfoLink = new Vector();
    vecInfoView = new Vector();
    vecOption = new Vector();
    vecSViewDefaultOpen = new Vector();
  }
  InfoFile(InfoApp infoAppIn,File fileIn){
    // Same setup as the other constructor, but it keeps fileIn so that a later loadFile or
    // saveFile has a target.
    infoApp=infoAppIn;
    file = fileIn;
    infoSet = new InfoSet();
    boolChange = false;
    infoApp.startFile();
    vecFrameInfoF = new Vector();
    vecFrameInfoV = new Vector();
    vecFrameInfoView = new Vector();
    vecFrameInfoLink = new Vector();
    vecInfoView = new Vector();
    vecOption = new Vector();
    vecSViewDefaultOpen = new Vector();
  }
  // ファイル読み込み処理
  boolean loadFile(){
    if (boolChange) {
      // 変更未保存時の処理
      ;
    }
    if (file==null) return false;
    // object Stream のデータ読み込み
    try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
      ObjectInputStream ois = new ObjectInputStream(fis);
      // The filter is installed before the first readObject, so every object in the stream, nested
      // ones included, is checked against INFO_FILE_FILTER. A rejected class raises
      // InvalidClassException, which is an IOException, so the load returns false.
      ois.setObjectInputFilter(INFO_FILE_FILTER);
      // The read order must mirror the writeObject order in writeFile, or the casts fail. The
      // fields are assigned one at a time, so if a later read fails, infoSet already holds the new
      // data while vecInfoView or vecOption keep their old contents.
      infoSet = (InfoSet)ois.readObject();
      vecInfoView = (Vector)ois.readObject();
      vecOption = (Vector)ois.readObject();
      // ファイル名を最近使用したファイル名称リストに登録設定
      infoApp.setRecentFile(file.getPath());
    } catch (IOException e){
      // Both failure paths return before setOptionItem, so vecSViewDefaultOpen keeps its previous
      // value.
      System.out.println(e);
      System.out.println("InfoFile load file error !!!!!!!!!!!!!");
      return false;
    } catch (ClassNotFoundException e){
      System.out.println(e);
      System.out.println("InfoFile load file error (Class not found) !!!!!!!!!!!!!");
      return false;
    }
    // Must run after vecOption has been read, so that the default-open names come from the loaded
    // file.
    setOptionItem();                    // オプション項目設定
    return true;
  } // InfoFile loadFile() 終わり
  // ファイル結合処理
  boolean mergeFile(File fileIn,int iIndex){
    // Only the first object, the InfoSet, is read from the merged file; its views and options are
    // left unread.
    if (fileIn==null) return false;
    // object Stream のデータ読み込み
    InfoSet infoSetMerge=null;
    try (FileInputStream fis = new FileInputStream(fileIn.getAbsolutePath())) {
      ObjectInputStream ois = new ObjectInputStream(fis);
      ois.setObjectInputFilter(INFO_FILE_FILTER);
      infoSetMerge = (InfoSet)ois.readObject();
    } catch (IOException e){
      System.out.println(e);
      return false;
    } catch (ClassNotFoundException e){
      System.out.println(e);
      return false;
    }
    // Items keep their order starting at iIndex. For example, a merged set of 3 inserted at index
    // 2 lands at positions 2, 3 and 4.
    insertInfoSet(infoSetMerge,iIndex);
    return true;
  } // InfoFile mergeFile() 終わり
  // ファイル書き出し処理(既定のファイル)
  boolean saveFile(){
    // Writes to the current file with the current data; it returns false when file is null.
    boolean boolWrite = writeFile(file,infoSet,vecInfoView);
    if (boolWrite) {
      boolChange = false;               // セーブ成功で変更なし
    }
    return boolWrite;
  } // InfoFile saveFile() 終わり
  // ファイル書き出し処理(ファイルを指定)
  boolean writeFile(File fileIn,InfoSet infoSetIn,Vector vecInfoViewIn){
    if (fileIn==null) return false;
    // FileOutputStream truncates an existing file, so a failure partway through leaves it
    // incomplete.
    try (FileOutputStream fos = new FileOutputStream(fileIn.getAbsolutePath())) {
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      oos.writeObject(infoSetIn);
      oos.writeObject(vecInfoViewIn);
      // The in-memory vecOption is replaced here even when writing to a file other than the
      // current one.
      vecOption = new Vector();
      vecOption.addElement(vecSViewDefaultOpen);        // 0 .. デフォルトが選択される表示様式名称
      oos.writeObject(vecOption);
      // The ObjectOutputStream itself is never closed, so this flush is what pushes its buffered
      // bytes into fos before try-with-resources closes it.
      oos.flush();
      // ファイル名を最近使用したファイル名称リストに登録設定
      infoApp.setRecentFile(fileIn.getPath());
      // Reached only after a successful write. frameInfoFile must already be set, otherwise this
      // throws NullPointerException outside the IOException handler.
      frameInfoFile.setRecentFileMenu();
    } catch (IOException e){
      System.out.println(e);
      return false;
    }
    return true;
  } // InfoFile writeFile() 終わり

  // close file
  boolean endFile(){
    // Drops the data but leaves the frame registries untouched; closeSubFrames handles those
    // separately.
    file = null;
    infoSet = null;
    boolChange = false;
    infoApp.endFile();
    return true;
  }

  // opitonItem 設定用
  void setOptionItem(){
    // An empty option vector, as in a file written without options, yields an empty default-open
    // list instead of an exception.
    if (vecOption.size() > 0) {                                   // オプション項目を取得
      vecSViewDefaultOpen = (Vector)vecOption.elementAt(0);       // 0 .. デフォルトが選択される名称のベクタ
    } else {
      vecSViewDefaultOpen = new Vector();
    }
  } // InfoFile setOptionItem() 終わり
  // 当該ファイルの名称を取得
  public String getFileName() {
    if (file==null) return "";
    else return file.getName();
  } // InfoFile getFileName() 終わり
  // file をセットする
  public void setFile(File fileIn){
    file = fileIn;
  } // InfoFile setFile() 終わり

  // FrameInfo の登録(InfoF)
  public void addFrameInfoF(FrameInfo frameInfo) {
    // The add and delete methods below only maintain the registries that the refresh loops iterate
    // over; removeElement drops the first equal entry.
    vecFrameInfoF.addElement(frameInfo);
  }
  // FrameInfo の登録(InfoV)
  public void addFrameInfoV(FrameInfo frameInfo) {
    vecFrameInfoV.addElement(frameInfo);
  }
  // FrameInfo の登録削除(InfoF)
  public void deleteFrameInfoF(FrameInfo frameInfo) {
    vecFrameInfoF.removeElement(frameInfo);
  }
  // FrameInfo の登録削除(InfoV)
  public void deleteFrameInfoV(FrameInfo frameInfo) {
    vecFrameInfoV.removeElement(frameInfo);
  }
  // FrameInfoView の登録(InfoView)
  public void addFrameInfoView(FrameInfoView frameInfoView) {
    vecFrameInfoView.addElement(frameInfoView);
  }
  // FrameInfoView の登録削除(InfoView)
  public void deleteFrameInfoView(FrameInfoView frameInfoView) {
    vecFrameInfoView.removeElement(frameInfoView);
  }
  // FrameInfoLink の登録(InfoLink)
  public void addFrameInfoLink(FrameInfoLink frameInfoLink) {
    vecFrameInfoLink.addElement(frameInfoLink);
  }
  // FrameInfoLink の登録削除(InfoLink)
  public void deleteFrameInfoLink(FrameInfoLink frameInfoLink) {
    vecFrameInfoLink.removeElement(frameInfoLink);
  }
  // FrameInfoFile を登録
  public void setFrameInfoFile(FrameInfoFile frameInfoFileIn) {
    frameInfoFile = frameInfoFileIn;
  }
  // info 情報の一覧表示へ反映
  public void updateInfo(Info info,int iIndexUpdate) {
    // replace mutates the Info already held in infoSet. Frames that hold that same object are
    // found by reference comparison, and only those redisplay.
    Info infoChange = infoSet.getInfoAt(iIndexUpdate);
    infoChange.replace(info);
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      if (infoChange == frameInfoWork.info) {
        frameInfoWork.updateDisplay();
      }
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      if (infoChange == frameInfoWork.info) {
        frameInfoWork.updateDisplay();
      }
    }
    // The list frame is refreshed unconditionally, whether or not any detail frame matched.
    frameInfoFile.updateDisplay();
  }
  // info 情報の一覧表示へ反映
  public void updateInfoV(InfoSet infoSetView,Info info,int iIndexUpdate) {
    // Works like updateInfo but indexes into infoSetView. Frames match only if they hold the very
    // Info object taken from that set.
    Info infoChange = infoSetView.getInfoAt(iIndexUpdate);
    infoChange.replace(info);
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      if (infoChange == frameInfoWork.info) {
        frameInfoWork.updateDisplay();
      }
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      if (infoChange == frameInfoWork.info) {
        frameInfoWork.updateDisplay();
      }
    }
    frameInfoFile.updateDisplay();
  }
  // InfoSet 情報の複数反映
  public void insertInfoSet(InfoSet infoSetIn,int iIndexUpdate) {
    // Each incoming item goes to iIndexUpdate+i, which keeps the incoming order. Each FrameInfoF
    // at or after the insertion point is shifted by the inserted count: a frame at 5 with 2 items
    // inserted at 3 moves to 7. FrameInfoV frames are not re-indexed.
    int iInsertSize = infoSetIn.size();
    for (int iIndexInsert=0; iIndexInsert<iInsertSize; iIndexInsert++) {
      infoSet.insertInfoAt(infoSetIn.getInfoAt(iIndexInsert),iIndexUpdate+iIndexInsert);
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      int iIndexWork = frameInfoWork.getIndex();
      if (iIndexUpdate <= iIndexWork) {
        frameInfoWork.changeIndex(iIndexWork+iInsertSize);
      }
    }
    frameInfoFile.updateDisplay();
  }
  // InfoSet 情報の複数反映
  public void insertInfoSet(InfoSet infoSetIn,int iIndexUpdate,FrameInfo frameInfoSource) {
    // Same insertion as the two-argument version, except that the originating frame keeps its
    // index and redisplays. A source frame at 3 that inserts 2 items at 3 therefore now shows the
    // first inserted item.
    int iInsertSize = infoSetIn.size();
    for (int iIndexInsert=0; iIndexInsert<iInsertSize; iIndexInsert++) {
      infoSet.insertInfoAt(infoSetIn.getInfoAt(iIndexInsert),iIndexUpdate+iIndexInsert);
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      int iIndexWork = frameInfoWork.getIndex();
      if (iIndexUpdate <= iIndexWork) {
        if (frameInfoWork == frameInfoSource) {
          frameInfoWork.updateDisplay();
        } else {
          frameInfoWork.changeIndex(iIndexWork+iInsertSize);
        }
      }
    }
    frameInfoFile.updateDisplay();
  }
  // InfoSet 情報の複数反映
  public void updateInfoSet(InfoSet infoSetIn) {
    // Redisplays every registered F and V frame and the list frame without changing any index.
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.updateDisplay();
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      frameInfoWork.updateDisplay();
    }
    frameInfoFile.updateDisplay();
  }
  public void deleteInfoSet(InfoSet infoSetDelete) {
    // Counts, per FrameInfoF, how many deleted items sit before its index. Java zero-initializes
    // the array, and the frame count is fixed here, so vecFrameInfoF must not change during this
    // method.
    int[] iFrameInfoIndexNew = new int[vecFrameInfoF.size()];
    // 削除する InfoSet のそれぞれについて処理
    int iDeleteSize = infoSetDelete.size();
    for (int iIndexDelete=0; iIndexDelete<iDeleteSize; iIndexDelete++) {
      // Positions are taken before removal, and items not found in infoSet (-1) are skipped.
      int iDeletePos = infoSet.indexOf(infoSetDelete.getInfoAt(iIndexDelete));
      if (iDeletePos >= 0) {
        for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
          FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
          int iIndexWork = frameInfoWork.getIndex();
          // Strictly less: deleting a frame's own item does not shift it. A frame at 5, with items
          // deleted at positions 1 and 3, gets a count of 2 and moves to 3.
          if (iDeletePos < iIndexWork) {
            iFrameInfoIndexNew[iFrameInfo] = iFrameInfoIndexNew[iFrameInfo]+1;
          }
        }
      }
    }
    // 削除
    infoSet.removeInfoSet(infoSetDelete);
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      if (iFrameInfoIndexNew[iFrameInfo] > 0) {
        int iIndexWork = frameInfoWork.getIndex();
        // 削除後の InfoSet の範囲から外れた場合の処理
        // 新しい index は infoSet size - 1)にする
        if (infoSet.size() < iIndexWork-iFrameInfoIndexNew[iFrameInfo]) {
          // When the shifted index exceeds the remaining size, the frame is moved to the last
          // item, size-1.
          frameInfoWork.changeIndex(infoSet.size()-1);
        } else {
          frameInfoWork.changeIndex(iIndexWork-iFrameInfoIndexNew[iFrameInfo]);
        }
      } else {
        // Frames with nothing deleted before them keep their index but redisplay, since their own
        // item may have been removed.
        frameInfoWork.updateDisplay();
      }
    }
    frameInfoFile.updateDisplay();
  }
  // プロフィールファイルの情報が変更された場合の処理
  public void markChanged() {
    // 一覧情報の更新
    frameInfoFile.updateDisplay();
    // 表示様式の母数が変更されるので、AbstractTableModel のイベントを通知
    for (int iFrameInfoView=0;iFrameInfoView<vecFrameInfoView.size();iFrameInfoView++) {
      // fireTableDataChanged tells any JTable on this model to reload all of its rows, because the
      // set of items the view draws from has changed.
      FrameInfoView frameInfoView = (FrameInfoView)vecFrameInfoView.elementAt(iFrameInfoView);
      frameInfoView.modelInfoView.fireTableDataChanged();
    }
  }
  /**
   * Unlike the refresh methods above, this calls updateInfo on every F and V frame.
   */
  public void allUpdateInfo() {
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.updateInfo();
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      frameInfoWork.updateInfo();
    }
    frameInfoFile.updateDisplay();
  }
  /**
   * Skips the frame that made the change, and updates only the other frames that hold the same
   * Info object by reference.
   */
  public void allUpdateInfoAt(Info infoChange,FrameInfo frameInfoThis) {
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      if (frameInfoThis != frameInfoWork) {
        if (infoChange == frameInfoWork.info) {
          frameInfoWork.updateInfo();
        }
      }
    }
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      if (frameInfoThis != frameInfoWork) {
        if (infoChange == frameInfoWork.info) {
          frameInfoWork.updateInfo();
        }
      }
    }
  }
  /**
   * Retitles the list frame first, then every registered F, V and view-editing frame, for example
   * after the file name changes.
   */
  public void allUpdateFrameTitle() {
    // 情報名を選択する様式の情報一覧フレームのタイトル更新
    frameInfoFile.setFrameTitle();
    // 箇条で情報を選択する様式の情報一覧フレームのタイトル更新
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.setFrameTitle();
    }
    // 名称欄に選択肢を持つ情報一覧フレームのタイトル更新
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoV.size();iFrameInfo++) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      frameInfoWork.setFrameTitle();
    }
    // フレーム、情報表示の表示様式編集フレームのタイトル更新
    for (int iFrameInfoView=0;iFrameInfoView<vecFrameInfoView.size();iFrameInfoView++) {
      FrameInfoView frameInfoView = (FrameInfoView)vecFrameInfoView.elementAt(iFrameInfoView);
      frameInfoView.setFrameTitle();
    }
  }
  /**
   * The Info is appended at the end, so FrameInfoF indices stay valid; only F frames and the list
   * redisplay.
   */
  public void addInfo(Info info) {
    infoSet.addInfo(info);
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.updateDisplay();
    }
    frameInfoFile.updateDisplay();
  }
  public void addInfoSet(InfoSet infoSetIn) {
    infoSet.addInfoSet(infoSetIn);
    for (int iFrameInfo=0;iFrameInfo<vecFrameInfoF.size();iFrameInfo++) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.updateDisplay();
    }
    frameInfoFile.updateDisplay();
  }
  // 情報ファイル ファイルオープンに伴い開いた情報表示フレームのクローズへ
  public void closeSubFrames() {
    // Each loop runs from the last entry down, so the remaining indices stay valid even if an
    // endFrame call removes its own entry from the vector.
    for (int iFrameInfo=vecFrameInfoF.size()-1; iFrameInfo>=0; iFrameInfo--) {
      FrameInfoF frameInfoWork = (FrameInfoF)vecFrameInfoF.elementAt(iFrameInfo);
      frameInfoWork.endFrame();
    }
    for (int iFrameInfo=vecFrameInfoV.size()-1; iFrameInfo>=0; iFrameInfo--) {
      FrameInfoV frameInfoWork = (FrameInfoV)vecFrameInfoV.elementAt(iFrameInfo);
      frameInfoWork.endFrame();
    }
    for (int iFrameInfoView=vecFrameInfoView.size()-1; iFrameInfoView>=0; iFrameInfoView--) {
      FrameInfoView frameInfoView = (FrameInfoView)vecFrameInfoView.elementAt(iFrameInfoView);
      frameInfoView.endFrame();
    }
    // リンク表示フレーム
    for (int iFrameInfoLink=vecFrameInfoLink.size()-1; iFrameInfoLink>=0; iFrameInfoLink--) {
      FrameInfoLink frameInfoLink = (FrameInfoLink)vecFrameInfoLink.elementAt(iFrameInfoLink);
      frameInfoLink.endFrame();
    }
  }
  // 変更ファイル フラグの返送
  public boolean checkFileChange() {
    // Reports boolChange as last set by this class.
    return boolChange;
  }
  public void showFrameInfoFile() {
    frameInfoFile.requestFocus();
  }
  // InfoView の追加登録
  public void addInfoView(InfoView infoViewIn) {
    // A clone is stored instead of the caller's object, then the list is refreshed.
    InfoView infoViewWork = (InfoView)infoViewIn.clone();
    vecInfoView.addElement(infoViewWork);
    frameInfoFile.updateDisplay();
  }
  // InfoView の削除
  public void deleteInfoView(int iIndex) {
    // iIndex must lie in [0, size), otherwise removeElementAt throws
    // ArrayIndexOutOfBoundsException.
    vecInfoView.removeElementAt(iIndex);
    frameInfoFile.updateDisplay();
  }
  // InfoView の移動(順序の変更)
  public void moveInfoView(int iIndex,int iMove) {
                                        // 移動先の位置が有効で
    if (iIndex+iMove >= 0) {
      // Both the source index and the target index iIndex+iMove must lie in [0, size), otherwise
      // nothing moves. With size 4, moving index 3 by +1 gives target 4, which is rejected.
      if (vecInfoView.size() > iIndex + iMove) {
                                        // 移動対象の位置が有効な場合
        if (iIndex >= 0) {
          if (vecInfoView.size() > iIndex) {
                                        // 目的の位置へ移動
            Object objWork = vecInfoView.elementAt(iIndex);
            // The element is removed first and then inserted at the target. Moving index 0 by +2
            // in a list of 4 shrinks it to 3 and reinserts at 2. No display refresh follows.
            vecInfoView.removeElementAt(iIndex);
            vecInfoView.insertElementAt(objWork,iIndex+iMove);
          }
        }
      }
    }
  }
  // InfoView の置き換え
  public void replaceInfoView(InfoView infoViewIn,int iViewIndex) {
    // iViewIndex must be a valid position; setElementAt throws for an index outside [0, size).
    InfoView infoViewWork = (InfoView)infoViewIn.clone();
    vecInfoView.setElementAt(infoViewWork,iViewIndex);
    frameInfoFile.updateDisplay();
  }
  // plane string 出力
  public boolean stringOut(String sPathNameIn) {
    // Writes each Info as lines of name TAB value NEWLINE, with a null value written as empty,
    // followed by a form feed; stringIn parses this form back.
    try (FileWriter fileWriter = new FileWriter(sPathNameIn)) {
      // 各名種の情報について出力
      for (int iInfoSetIndex=0;iInfoSetIndex<infoSet.size();iInfoSetIndex++) {
        Info infoWork = infoSet.getInfoAt(iInfoSetIndex);
        String sWork = "";
        // 各項目について出力
        for (int iInfoIndex=0;iInfoIndex<infoWork.size();iInfoIndex++) {
          InfoItem infoItemWork = infoWork.getItemAt(iInfoIndex);
          // A name containing a tab, or a name or value containing a newline or form feed, splits
          // differently when read back by stringIn.
          sWork = sWork + infoItemWork.getName().toString() + "\t" + (infoItemWork.getValue() == null ? "" : infoItemWork.getValue().toString()) + "\n";
        }
        sWork = sWork + "\f";
        fileWriter.write(sWork,0,sWork.length());
      }
      return true;
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
      return false;
    }
  } // InfoFile stringOut() 終わり
  // plane string 入力
  public boolean stringIn(String sPathNameIn) {
    try (FileReader fileReader = new FileReader(sPathNameIn)) {
      // The file is read in chunks of 4096 chars. sWork carries any unfinished record across
      // reads, since a record can span two chunks.
      char[] charBuff = new char[4096];
      String sWork = "";
      int iReadCharCount = 0;
      // ファイルの内容を読み込む
      while ((iReadCharCount=fileReader.read(charBuff,0,charBuff.length)) != -1) {
        // sWork に文字列を追加
        sWork = sWork + new String(charBuff,0,iReadCharCount);
        int iPagePos;
        // 文字列に改頁コード(\f)がある限り処理する
        while ((iPagePos=sWork.indexOf("\f")) > -1) {
          String sInfo = sWork.substring(0,iPagePos);
          Info infoWork = stringToInfo(sInfo);
          infoSet.addInfo(infoWork);
          sWork = sWork.substring(iPagePos+1);
        }
      }
      // Trailing text with no final form feed still becomes an Info. Records are appended to the
      // current infoSet rather than replacing it, and no frame is refreshed.
      if (sWork.length() > 0) {
        // 残った文字列を InfoItem に登録
        String sInfo = sWork;
        Info infoWork = stringToInfo(sInfo);
        infoSet.addInfo(infoWork);
      }
      return true;
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
      return false;
    }
  } // InfoFile stringIn() 終わり
  // sInfo から Info 部分を 持ってくる
  public Info stringToInfo(String sInfo) {
    // StringTokenizer drops empty tokens, so blank lines vanish. Lines without a tab are ignored,
    // and the split is at the first tab only, so "a\tb\tc" becomes name "a" and value "b\tc".
    Info infoRet = new Info();
    StringTokenizer stringTokenizerLine =new StringTokenizer(sInfo,"\n");
    // 各項目について処理
    while (stringTokenizerLine.hasMoreTokens()) {
      try {
        String sLine = stringTokenizerLine.nextToken();
                                        // 行の Tab で区切り名称部と値部に分ける
        int iTabPos = sLine.indexOf("\t");
        if (-1 < iTabPos) {
          String sName = sLine.substring(0,iTabPos);
          String sValue = sLine.substring(iTabPos+1);
          InfoItem infoItemWork = new InfoItem(sName,sValue);
          infoRet.addItem(infoItemWork);
        }
      } catch (NoSuchElementException e) {
        break;
      }
    }
    return infoRet;
  } // InfoFile stringToInfo() 終わり
  // info表示様式名からInfoView の返送
  public InfoView getInfoViewByName(String sInfoViewNameIn) {
    // Returns the first view whose toString equals the name, or null when none matches.
    InfoView infoViewRet=null;
    for (int iIndex=0;iIndex<vecInfoView.size();iIndex++) {
      InfoView infoViewWork = (InfoView)vecInfoView.elementAt(iIndex);
      if (sInfoViewNameIn.equals(infoViewWork.toString())) {
        infoViewRet = infoViewWork;
        break;
      }
    }
    return infoViewRet;
  }
  public void replaceInfoViewByName(InfoView infoViewIn) {
    // Replaces the first view with the same toString name, or appends one if none matches, storing
    // a clone in either case.
    InfoView infoViewReplace=(InfoView)infoViewIn.clone();
    String sViewName = infoViewIn.toString();
    boolean boolFound = false;
    for (int iIndex=0;iIndex<vecInfoView.size();iIndex++) {
      InfoView infoViewWork = (InfoView)vecInfoView.elementAt(iIndex);
      if (sViewName.equals(infoViewWork.toString())) {
        vecInfoView.setElementAt(infoViewReplace,iIndex);
        boolFound = true;
        break;
      }
    }
    if (! boolFound) {
      vecInfoView.addElement(infoViewReplace);
    }
    // The list frame is refreshed whether the view was replaced or appended.
    frameInfoFile.updateDisplay();
  }
} // InfoFile 終わり
