package com.almerel.weichat.ui.classmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almerel.weichat.R;

import org.angmarch.views.NiceSpinner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Platform replies in the shape the template screens read, and a user's taps on those screens. */
final class Templates {

    static final String HOST = "http://platform.example:8088/platform/";
    static final String LOGIN = HOST + "model/login";

    private Templates() {
    }

    /** Single quotes stand for double quotes, to keep the JSON readable here. */
    static String json(String text) {
        return text.replace('\'', '"');
    }

    static String row(String name, String foot) {
        return "{'head':{'姓名':'" + name + "'},'body':{'出勤':'20天'},'foot':{'name':'" + foot + "','url':'" + HOST + "detail/" + name + "'}}";
    }

    static String rows(String... rows) {
        return json("{'res':'1','data':[" + String.join(",", rows) + "]}");
    }

    static String options(String options) {
        return json("{'res':'1','data':" + options + "}");
    }

    /** A template with two months and the given filters and rows. */
    static String template(String title, String filters, String rows) {
        return json("{'res':'1','data':{'title':{'name':'" + title + "'},"
                + "'date':{'name':'月份','connparameter':'classid','url':'" + HOST + "q/class','calendar':[{'year':'2026','month':'11'},{'year':'2026','month':'12'}]},"
                + "'querylist':{'name':'筛选','list':[" + filters + "]},"
                + "'datalist':{'name':'记录','list':[" + rows + "]},"
                + "'smalltitle':{'name':'{\\'学号\\':\\'2026001\\'}'}}}");
    }

    /** The template with an empty calendar. */
    static String withoutMonths(String template) {
        return template.replaceFirst("\"calendar\":\\[.*?]", "\"calendar\":[]");
    }

    /** college (location 1) → grade (location 1) → classid (location 0), the last cascading. */
    static final String CASCADE = "{'name':'学院','parameter':'college','location':1,'type':'select','select':'select','url':'" + HOST + "q/college','option':{'a':'文学院','b':'理学院'}},"
            + "{'name':'年级','parameter':'grade','location':1,'type':'select','select':'select','url':'" + HOST + "q/grade','option':{'g1':'一年级'}},"
            + "{'name':'班级','parameter':'classid','location':0,'type':'select','select':'select','url':'" + HOST + "q/class','option':{'c1':'1班','c2':'2班'}}";

    /** Picks an option of a filter row as a user does: a tap on its spinner, then on the entry. */
    static void pick(ListView filters, int row, int option) {
        NiceSpinner spinner = filters.getChildAt(row).findViewById(R.id.checkinfo_item_value);
        spinner.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(option);
    }

    static String spinnerText(ListView filters, int row) {
        return ((TextView) filters.getChildAt(row).findViewById(R.id.checkinfo_item_value)).getText().toString();
    }

    /** The texts of every card's foot, in order. */
    static List<String> feet(RecyclerView cards) {
        List<String> feet = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            feet.add(((TextView) cards.getChildAt(i).findViewById(R.id.tv_modelcontent)).getText().toString());
        }
        return feet;
    }

    /** The month cell that is highlighted. */
    static int highlighted(GridView dates) {
        int color = dates.getContext().getResources().getColor(R.color.department_item);
        for (int i = 0; i < dates.getChildCount(); i++) {
            View cell = dates.getChildAt(i).findViewById(R.id.itemlayout);
            if (((ColorDrawable) cell.getBackground()).getColor() == color) {
                return i;
            }
        }
        return -1;
    }
}
