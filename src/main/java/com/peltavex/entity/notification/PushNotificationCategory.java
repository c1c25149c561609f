/*
 * Shared holder of notification categories, each with an id, a name and a subscribed flag. It is
 * reached through a lazily created static instance that setInstance can replace.
 */
package com.peltavex.entity.notification;

import java.util.ArrayList;

public class PushNotificationCategory {

    public String status;
    public ArrayList<Categories> categories;

    public class Categories {
        public long id;
        public String name;
        public String subscribed;
    }

    private static PushNotificationCategory mCategory;

    private PushNotificationCategory() {

    }

    public static PushNotificationCategory getInstance() {
        if (mCategory == null) {
            mCategory = new PushNotificationCategory();
        }
        return mCategory;
    }

	/**
	 * Later getInstance calls return obj; passing null makes the next call build a fresh instance
	 * with null categories.
	 */
	public static void setInstance(PushNotificationCategory obj){
		mCategory = obj;
	}

    /**
     * Starts with each category whose subscribed is not "YES", then removes selected ids and
     * appends unselected ones before joining them with commas. Example: categories 1 YES and 2 NO,
     * idArr [1,2] and isSelectedArr [false,true] go [2], then [2,1], then [1], giving "1"; an
     * empty list gives "".
     */
    public String blackListId(ArrayList<Long> idArr, ArrayList<Boolean> isSelectedArr) {
        ArrayList<Long> blackList = new ArrayList<Long>();

        for (int i = 0; i < categories.size(); i++) {
            Categories category = categories.get(i);
            if (!category.subscribed.equals("YES")) {
                blackList.add(category.id);
            }
        }

        for (int counter = 0; counter < idArr.size(); counter++) {
            // idArr.get yields a Long, so remove(Object) drops the first equal value rather than
            // treating it as an index; an unselected id already in the list is added again.
            if (isSelectedArr.get(counter)) {
                //true
                blackList.remove(idArr.get(counter));
            } else {
                blackList.add(idArr.get(counter));
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int m = 0; m < blackList.size(); m++) {
            if (m == (blackList.size() - 1)) {
                sb.append(blackList.get(m));
            } else {
                sb.append(blackList.get(m));
                sb.append(",");
            }
        }
        String strBlackList = sb.toString();

        return strBlackList;
    }

    /**
     * Get the id of the notification category with the given name
     *
     * @param selectedCategoryName
     *            the selected notification category name
     * @return the matching category id, or 0 if none matches
     */
    public long getSelectedId(String selectedCategoryName){
        // The first category with a matching name wins; a null or empty category list gives 0.
        long selectedId = 0;
        if (categories != null && categories.size() != 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).name.equals(selectedCategoryName)) {
                    return categories.get(i).id;
                }
            }
        }
        return selectedId;
    }
}
