/*
 * Holds state shared across the application: a count of open files that ends the process when the
 * last one closes, a one-slot clipboard holding any object, and a five-entry recent-file list kept
 * in a properties file. Each clipboard getter converts whatever setClip stored into the type the
 * caller asks for, and calls clone() on the info objects it returns or wraps instead of handing
 * back the stored one. The getters chain: getInfoSetFromClip falls back to getInfoFromClip, which
 * falls back to getItemFromClip, and getViewFromClip falls back to getConditionFromClip. The
 * recent list is loaded in the constructor and saved by endApp, which endFile calls just before
 * System.exit.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoItem;
import infoaccess.InfoLink;
import infoaccess.InfoSet;
import infoaccess.InfoStatement;
import infoaccess.InfoView;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class InfoApp {
    /**
     * Number of open files; startFile and endFile must be called in pairs, since endFile exits the
     * process once this drops below one.
     */
    int iFileCount;
    /**
     * The clipboard content, stored by reference; null means nothing has been copied.
     */
    Object objectClip;
    /**
     * Recent files, index 0 newest; after getProperties each slot holds "" rather than null on
     * every path that method completes or catches.
     */
    String[]    sRecentFileName = new String [5];

    static final int MARK_ON = 1;
    static final int MARK_OFF = 0;

    /**
     * A relative name, so the file is read and written in the process's current working directory.
     */
    static final String sPropertyFileName = "0Design.ini";


           /**
            * The recent-file list is loaded here, so it is filled before any window can call
            * setRecentFile.
            */
           InfoApp(){
               iFileCount = 0;
               getProperties();
    }

    void startFile() {
        iFileCount++;
    }

    /**
     * With two files open, the first call takes the count from 2 to 1 and returns; the second
     * takes it to 0, saves the recent list and exits with status 0. A call with no open file also
     * exits, since 0 becomes -1.
     */
    void endFile() {
        iFileCount--;
        if (iFileCount < 1) {
            endApp();
            System.exit(0);
        }
    }

    // メニューを開く前にフォーカスを持っていた (開いている間はルートペインが一時的に持つ)
    static boolean hasPermanentFocus(Component component) {
        // Compares by reference, so a null component matches when no component in this context
        // holds permanent focus.
        return component == KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    }

    /**
     * Keeps the reference itself; the getters below clone on the way out.
     */
    void setClip(Object objectIn) {
        objectClip = objectIn;
    }

    /**
     * A stored InfoSet is cloned whole; anything else is reduced to a single Info and wrapped in a
     * new one-element set, or null if no Info can be made from it.
     */
    InfoSet getInfoSetFromClip() {
        if (objectClip instanceof InfoSet) {
            InfoSet infoSetRet;
            infoSetRet = (InfoSet)(((InfoSet)objectClip).clone());
            return infoSetRet;
        } else {
            Info    infoWork;
            infoWork = getInfoFromClip();
            if (infoWork == null) {
                return null;
            } else {
                InfoSet infoSetRet;
                infoSetRet = new InfoSet();
                infoSetRet.addInfo(infoWork);
                return infoSetRet;
            }
        }
    }

    /**
     * A set gives a clone of its first Info only, and an empty set gives null; a stored Info is
     * cloned; other content is first turned into an item and wrapped in a new Info.
     */
    Info getInfoFromClip() {
        if (objectClip instanceof InfoSet) {
            InfoSet infoSetWork;
            infoSetWork = (InfoSet)objectClip;
            if (infoSetWork.size() > 0) {
                Info infoRet;
                Info infoWork;
                infoWork = infoSetWork.getInfoAt(0);
                infoRet = (Info)(infoWork.clone());
                return infoRet;
            } else {
                return null;
            }
        } else if (objectClip instanceof Info) {
            Info infoRet;
            infoRet = (Info)(((Info)objectClip).clone());
            return infoRet;
        } else {
            // For example a stored String "abc" becomes an Info with one item named "" whose value
            // is "abc".
            InfoItem    infoItemWork;
            infoItemWork = getItemFromClip();
            if (infoItemWork == null) {
                return null;
            } else {
                Info    infoRet;
                infoRet = new Info();
                infoRet.addItem(infoItemWork);
                return infoRet;
            }
        }
    }

    /**
     * Returns null for an InfoSet; getInfoFromClip tests for InfoSet first, so it reaches this
     * method only for other content.
     */
    InfoItem getItemFromClip() {
        if (objectClip instanceof InfoSet) {
            return null;
        } else if (objectClip instanceof Info) {
            Info infoWork;
            infoWork = (Info)objectClip;
            // An empty Info yields null rather than an empty item.
            if (infoWork.size() > 0) {
                InfoItem infoItemClip;
                InfoItem infoItemRet;
                infoItemClip = infoWork.getItemAt(0);
                infoItemRet = (InfoItem)(infoItemClip.clone());
                return  infoItemRet;
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoItem) {
            InfoItem infoItemRet;
            infoItemRet = (InfoItem)(((InfoItem)objectClip).clone());
            return infoItemRet;
        } else if (objectClip instanceof InfoLink) {
            InfoItem infoItemRet;
            // The cloned link is passed straight in as the item's value, with an empty name.
            infoItemRet = new InfoItem("",((InfoLink)objectClip).clone());
            return infoItemRet;
        } else if (objectClip instanceof InfoView) {
            InfoCondition   infoConditionWork;
            infoConditionWork = ((InfoView)objectClip).getCondition();
            InfoItem infoItemRet;
            infoItemRet = new InfoItem("", new InfoLink((InfoCondition)(infoConditionWork.clone())));
            return infoItemRet;
        } else if (objectClip instanceof InfoCondition) {
            InfoItem infoItemRet;
            infoItemRet = new InfoItem("", new InfoLink((InfoCondition)(((InfoCondition)objectClip).clone())));
            return infoItemRet;
        } else if (objectClip instanceof String) {
            InfoItem infoItemRet;
            // Strings are stored as the value without copying.
            infoItemRet = new InfoItem("", objectClip);
            return infoItemRet;
        } else {
            // Any other non-null object becomes the value of an unnamed item by reference, the
            // same result the String branch gives.
            if (objectClip == null) {
                return null;
            } else {
                InfoItem infoItemRet;
                infoItemRet = new InfoItem("", objectClip);
                return infoItemRet;
            }
        }
    }

    /**
     * A name is only found in an Info's first item, a stored InfoItem, or a String, which is taken
     * as the name itself; every other content gives null.
     */
    String getItemNameFromClip() {
        if (objectClip instanceof InfoSet) {
            return null;
        } else if (objectClip instanceof Info) {
            Info infoWork;
            infoWork = (Info)objectClip;
            if (infoWork.size() > 0) {
                InfoItem infoItemClip;
                infoItemClip = infoWork.getItemAt(0);
                return infoItemClip.getName();
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoItem) {
            return  ((InfoItem)objectClip).getName();
        } else if (objectClip instanceof InfoLink) {
            return null;
        } else if (objectClip instanceof String) {
            String sRet;
            sRet = (String) objectClip;
            return sRet;
        } else {
            return null;
        }
    }

    /**
     * For items the value is read from a cloned item, not the stored one; links are cloned, views
     * and conditions become a new InfoLink, and strings or other objects come back as stored.
     */
    Object getItemValueFromClip() {
        if (objectClip instanceof InfoSet) {
            return null;
        } else if (objectClip instanceof Info) {
            Info infoWork;
            infoWork = (Info)objectClip;
            if (infoWork.size() > 0) {
                InfoItem infoItemClip;
                InfoItem infoItemClone;
                infoItemClip = infoWork.getItemAt(0);
                infoItemClone = (InfoItem) infoItemClip.clone();
                return infoItemClone.getValue();
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoItem) {
            InfoItem infoItemClip;
            infoItemClip = (InfoItem) objectClip;
                InfoItem infoItemClone;
            infoItemClone = (InfoItem) infoItemClip.clone();
            return infoItemClone.getValue();
        } else if (objectClip instanceof InfoLink) {
            Object objectRet;
            objectRet = ((InfoLink)objectClip).clone();
            return objectRet;
        } else if (objectClip instanceof InfoView) {
            InfoCondition   infoConditionWork;
            infoConditionWork = ((InfoView)objectClip).getCondition();
            Object  objectRet;
            objectRet = new InfoLink((InfoCondition)(infoConditionWork.clone()));
            return  objectRet;
        } else if (objectClip instanceof InfoCondition) {
            Object  objectRet;
            objectRet = new InfoLink((InfoCondition)(((InfoCondition)objectClip).clone()));
            return  objectRet;
        } else if (objectClip instanceof String) {
            Object  objectRet;
            objectRet = objectClip;
            return objectRet;
        } else {
            if (objectClip == null) {
                return null;
            } else {
                Object  objectRet;
                objectRet = objectClip;
                return objectRet;
            }
        }
    }

    /**
     * Item values count only when they are Strings; links, views and conditions give null; any
     * other object gives its toString(), so a stored Integer 5 gives "5".
     */
    String getStringFromClip() {
        if (objectClip instanceof InfoSet) {
            return null;
        } else if (objectClip instanceof Info) {
            Info infoWork;
            infoWork = (Info)objectClip;
            if (infoWork.size() > 0) {
                InfoItem infoItemClip;
                infoItemClip = infoWork.getItemAt(0);
                if (infoItemClip.getValue() instanceof String) {
                    String sRet;
                    sRet = (String)(infoItemClip.getValue());
                    return sRet;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoItem) {
            InfoItem infoItemClip;
            infoItemClip = (InfoItem) objectClip;
            if (infoItemClip.getValue() instanceof String) {
                String sRet;
                sRet = (String)(infoItemClip.getValue());
                return sRet;
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoLink) {
            return null;
        } else if (objectClip instanceof InfoView) {
            return null;
        } else if (objectClip instanceof InfoCondition) {
            return null;
        } else if (objectClip instanceof String) {
            String sRet;
            sRet = (String)objectClip;
            return sRet;
        } else {
            if (objectClip == null) {
                return null;
            } else {
                String sRet;
                sRet = objectClip.toString();
                return sRet;
            }
        }
    }

    /**
     * Only link-like content converts: a link is cloned, and a view or condition gives a new link
     * around a clone of its condition.
     */
    InfoLink getInfoLinkFromClip() {
        if (objectClip instanceof InfoLink) {
            InfoLink infoLinkRet;
            infoLinkRet = (InfoLink) (((InfoLink)objectClip).clone());
            return infoLinkRet;
        } else if (objectClip instanceof InfoView) {
            InfoCondition   infoConditionWork;
            infoConditionWork = ((InfoView)objectClip).getCondition();
            InfoLink    infoLinkRet;
            infoLinkRet = new InfoLink((InfoCondition) (infoConditionWork.clone()));
            return infoLinkRet;
        } else if (objectClip instanceof InfoCondition) {
            InfoLink    infoLinkRet;
            infoLinkRet = new InfoLink((InfoCondition) (((InfoCondition)objectClip).clone()));
            return infoLinkRet;
        } else {
            return null;
        }
    }

    /**
     * A stored InfoView is cloned; otherwise a new view is built from whatever condition
     * getConditionFromClip can produce.
     */
    InfoView  getViewFromClip() {
        if (objectClip instanceof InfoView) {
            return (InfoView)(((InfoView)objectClip).clone());
        } else {
            InfoCondition infoConditionWork;
            infoConditionWork = getConditionFromClip();
            if (infoConditionWork == null) {
                return null;
            } else {
                InfoView infoViewRet;
                infoViewRet = new InfoView(infoConditionWork);
                return infoViewRet;
            }
        }
    }

    /**
     * A String-valued item becomes a single statement comparing its name with "=" to its value, so
     * an item named "color" with value "red" gives the condition color = red. A link-valued item
     * gives a clone of its link's condition.
     */
    InfoCondition getConditionFromClip() {
        if (objectClip instanceof InfoSet) {
            return null;
        } else if (objectClip instanceof Info) {
            Info infoWork;
            infoWork = (Info)objectClip;
            if (infoWork.size() > 0) {
                InfoItem infoItemClip;
                infoItemClip = infoWork.getItemAt(0);
                if (infoItemClip.getValue() instanceof String) {
                    InfoStatement infoStatement;
                    InfoCondition infoConditionRet;
                    infoStatement = new InfoStatement(infoItemClip.getName(), "=", infoItemClip.getValue());
                    infoConditionRet = new InfoCondition(infoStatement);
                    return infoConditionRet;
                } else if (infoItemClip.getValue() instanceof InfoLink) {
                    InfoCondition infoConditionWork;
                    InfoCondition infoConditionRet;
                    infoConditionWork = ((InfoLink)infoItemClip.getValue()).getCondition();
                    infoConditionRet = (InfoCondition) infoConditionWork.clone();
                    return infoConditionRet;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoItem) {
            InfoItem infoItem;
            infoItem = (InfoItem) objectClip;
            if (infoItem.getValue() instanceof String) {
                InfoStatement infoStatement;
                InfoCondition infoConditionRet;
                infoStatement = new InfoStatement(infoItem.getName(), "=", infoItem.getValue());
                infoConditionRet = new InfoCondition(infoStatement);
                return infoConditionRet;
            } else if (infoItem.getValue() instanceof InfoLink) {
                InfoCondition infoConditionWork;
                InfoCondition infoConditionRet;
                infoConditionWork = ((InfoLink)infoItem.getValue()).getCondition();
                infoConditionRet = (InfoCondition) infoConditionWork.clone();
                return infoConditionRet;
            } else {
                return null;
            }
        } else if (objectClip instanceof InfoLink) {
            InfoCondition infoConditionWork;
            InfoCondition infoConditionRet;
            infoConditionWork = ((InfoLink)objectClip).getCondition();
            infoConditionRet = (InfoCondition) infoConditionWork.clone();
            return infoConditionRet;
        } else if (objectClip instanceof InfoView) {
            InfoCondition infoConditionWork;
            InfoCondition infoConditionRet;
            infoConditionWork = ((InfoView)objectClip).getCondition();
            infoConditionRet = (InfoCondition) infoConditionWork.clone();
            return infoConditionRet;
        } else if (objectClip instanceof InfoCondition) {
            InfoCondition infoConditionRet;
            infoConditionRet = (InfoCondition) ((InfoCondition)objectClip).clone();
            return infoConditionRet;
        } else if (objectClip instanceof String) {
            // A bare String has no name to compare against, so it gives no condition.
            return null;
        } else {
            return null;
        }
    }

 /**
  * Every caught failure resets all five slots to "", so setProperties never stores a null. Runtime
  * exceptions other than SecurityException thrown by load are not caught and leave the
  * constructor.
  */
 void getProperties() {
    Properties  properties;
    properties = new Properties();
    try (FileInputStream fis = new FileInputStream(sPropertyFileName)) {
        properties.load(fis);
        // missing keys default to empty so that setProperties can store them again
        sRecentFileName[0] = properties.getProperty("RecentFile0", "");
        sRecentFileName[1] = properties.getProperty("RecentFile1", "");
        sRecentFileName[2] = properties.getProperty("RecentFile2", "");
        sRecentFileName[3] = properties.getProperty("RecentFile3", "");
        sRecentFileName[4] = properties.getProperty("RecentFile4", "");
    } catch (FileNotFoundException fnfe) {
        sRecentFileName[0]="";
        sRecentFileName[1]="";
        sRecentFileName[2]="";
        sRecentFileName[3]="";
        sRecentFileName[4]="";
    } catch (SecurityException se) {
        sRecentFileName[0]="";
        sRecentFileName[1]="";
        sRecentFileName[2]="";
        sRecentFileName[3]="";
        sRecentFileName[4]="";
    } catch (IOException ioe) {
        sRecentFileName[0]="";
        sRecentFileName[1]="";
        sRecentFileName[2]="";
        sRecentFileName[3]="";
        sRecentFileName[4]="";
        System.out.println(ioe);
        System.out.println("property file load error !!!!!!!!!!!!!");
    }
 }

 /**
  * Rewrites the whole file with the five recent-file keys. If opening fails with
  * FileNotFoundException the file is created and opened once more; if that fails, or a
  * SecurityException occurs, the list is not saved and nothing is reported.
  */
 void setProperties() {
    FileOutputStream fos;
    try {
        fos = new FileOutputStream(sPropertyFileName);
    } catch (FileNotFoundException fnfe) {
        File file = new File(sPropertyFileName);
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
        } catch (IOException ioe){
            return;
        }
    } catch (SecurityException se) {
            return;
    }
    // Taking fos as the resource closes it even when store throws.
    try (FileOutputStream fosStore = fos) {
        Properties  properties;
        properties = new Properties();
        properties.setProperty("RecentFile0", sRecentFileName[0]);
        properties.setProperty("RecentFile1", sRecentFileName[1]);
        properties.setProperty("RecentFile2", sRecentFileName[2]);
        properties.setProperty("RecentFile3", sRecentFileName[3]);
        properties.setProperty("RecentFile4", sRecentFileName[4]);
        properties.store(fosStore, "0Design properties");
    } catch (IOException ioe) {
        System.out.println(ioe);
        System.out.println("property file load error !!!!!!!!!!!!!");
    }
 }

 /**
  * Called from endFile right before the process exits, so this is the point where the recent list
  * reaches disk.
  */
 void endApp() {
    setProperties();
}

 /**
  * A name already in any slot leaves the list unchanged and is not moved to the front. A new name
  * shifts the others down one slot and drops the oldest: with a,b,c,d,e adding f gives f,a,b,c,d,
  * while adding c leaves a,b,c,d,e.
  */
 void setRecentFile(String sRecentFileNameIn) {
     for (int i=0; i<5; i++) {
         // equals is called on the argument, so a null name throws NullPointerException.
         if (sRecentFileNameIn.equals(sRecentFileName[i])) {
             return;
         }
     }
     // Runs from the end so each slot is copied before it is overwritten.
     for (int i=4; i>0; i--) {
         sRecentFileName[i] = sRecentFileName[i-1];
     }
     sRecentFileName[0] = sRecentFileNameIn;

 }
};
