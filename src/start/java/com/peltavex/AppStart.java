package com.peltavex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltavex.ui.home.HomePanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the web-service stand-in, then the app from SplashActivity in Robolectric (its host
 * here) to the home screen, whose toolbar title, drawer rows and list rows are printed.
 * Run with: mvn -q test -Dtest=AppStart (not part of the tests: its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HomePanelActivity home = TestSupport.launchHome();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        TestSupport.await(() -> menu.getAdapter().getItemCount() > 0
                && (home.findViewById(R.id.rv_content) == null
                || ((RecyclerView) home.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0));
        System.out.println("toolbar: " + home.toolbarHeader.getText());
        print("drawer", menu);
        print("list", home.findViewById(R.id.rv_content));
    }

    private static void print(String name, RecyclerView list) {
        if (list == null) {
            return;
        }
        TestSupport.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(name + " row " + i + ": " + texts(list.getChildAt(i)));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
