/*
 * Builds the app's pick-from-list dialogs and one confirm dialog. Every list dialog goes through
 * the private list builder, which applies the shared cancelable flag and adds a Cancel button that
 * only closes. The picked index i is used to look the item back up in the source list, so display
 * names must be built in the same order as that list. Some dialogs hand the choice to a callback;
 * others start a report activity directly.
 */
package com.melvevia.rechargeguru.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.rechargeguru.Api.Object.AreaMaster;
import com.melvevia.rechargeguru.Api.Object.OperatorList;
import com.melvevia.rechargeguru.Api.Response.AppUserListResponse;
import com.melvevia.rechargeguru.AppUser.Activity.ChannelReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosReportActivity;
import com.melvevia.rechargeguru.Login.dto.LoginData;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list and choice dialogs; `cancelable` says whether a touch outside closes them.
 */
public class CustomAlertDialog {
    /**
     * Used by the dialogs that take no activity argument; the area and FOS dialogs build on the
     * activity they are passed.
     */
    private final Context context;
    private final boolean cancelable;

    public interface DialogServiceListCallBack {
        void onIconClick(int serviceId, int position, String title);
    }

    public interface DialogCallBack {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface DialogOperatorCallBack {
        void onOperatorClick(OperatorList operator);
    }

    public interface DialogAccountOpenCallBack {
        void onOperatorClick(OperatorList operator, int position);
    }

    public CustomAlertDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * The context parameter shadows the field, so a dialog can be built on a different context.
     * Tapping an item dismisses the dialog and runs onPick with the tapped index. An empty items
     * list gives a dialog with only the title and Cancel.
     */
    private AlertDialog.Builder list(Context context, String title, List<String> items, DialogInterface.OnClickListener onPick) {
        return new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
                .setItems(items.toArray(new String[0]), onPick).setNegativeButton(android.R.string.cancel, null);
    }

    /** The services grouped under a tile; the one picked goes to the callback with the tile's position. */
    public void serviceListDialog(String userId, int position, String name, ArrayList<AssignedOpType> list, DialogServiceListCallBack callBack) {
        // list must be non-null, or the for-each throws NullPointerException; the dashboard
        // adapter passes a tile's sub-list, which can be null.
        List<String> names = new ArrayList<>();
        for (AssignedOpType op : list)
            names.add(op.getName());
        // The callback gets the picked sub-service's id and name but the tile's position, not the
        // index within the sub-list.
        list(context, name, names, (d, i) -> callBack.onIconClick(list.get(i).getServiceID(), position, list.get(i).getName())).show();
    }

    /** The areas of an area master; the one picked opens its channel report. */
    public void channelAreaListDialog(Activity activity, List<AreaMaster> areas) {
        List<String> names = new ArrayList<>();
        for (AreaMaster area : areas)
            names.add(area.getArea());
        // Picking the second row, for example, sends areas.get(1)'s id and name as the AreaID and
        // AreaName extras.
        list(activity, "Select Area", names, (d, i) -> activity.startActivity(new Intent(activity, ChannelReportActivity.class)
                .putExtra("AreaID", areas.get(i).getAreaID()).putExtra("AreaName", areas.get(i).getArea()))).show();
    }

    /** The user's FOS, fetched; the one picked opens its FOS report. */
    public void channelFosListDialog(Activity activity, CustomLoader loader, LoginResponse login) {
        // The dialog appears only after GetFOSList calls back, and the cast expects that callback
        // object to be an AppUserListResponse.
        UtilMethods.INSTANCE.GetFOSList(activity, loader, login, o -> {
            List<LoginData> fos = ((AppUserListResponse) o).getFosList();
            // A null or empty FOS list shows an error instead of an empty dialog.
            if (fos == null || fos.isEmpty()) {
                UtilMethods.INSTANCE.Error(activity, "No FOS found");
                return;
            }
            List<String> names = new ArrayList<>();
            for (LoginData f : fos)
                names.add(f.getName() + " (" + f.getMobileNo() + ")");
            list(activity, "Select FOS", names, (d, i) -> activity.startActivity(new Intent(activity, FosReportActivity.class)
                    .putExtra("FOSID", fos.get(i).getUserID()).putExtra("FOSName", fos.get(i).getName()))).show();
        });
    }

    /**
     * Shared by both operator dialogs, keeping row order equal to the operators list so the picked
     * index maps straight back.
     */
    private List<String> names(List<OperatorList> operators) {
        List<String> names = new ArrayList<>();
        for (OperatorList op : operators)
            names.add(op.getName());
        return names;
    }

    /** The DMT operators; the one picked goes to the callback. */
    public void dmtListDialog(String title, ArrayList<OperatorList> operators, DialogOperatorCallBack callBack) {
        list(context, title, names(operators), (d, i) -> callBack.onOperatorClick(operators.get(i))).show();
    }

    /** The operators of an account-opening service; the one picked goes to the callback with its position. */
    public void accountOpenOPListDialog(String title, int serviceId, ArrayList<OperatorList> operators, DialogAccountOpenCallBack callBack) {
        // Unlike dmtListDialog, this also passes the picked index to the callback.
        list(context, title, names(operators), (d, i) -> callBack.onOperatorClick(operators.get(i), i)).show();
    }

    /**
     * Uses its own isCancelable rather than the shared flag. Either button runs its callback and
     * closes the dialog. Closing with Back or an outside touch calls neither callback.
     */
    public void WarningWithCallBack(String message, String title, String buttonText, boolean isCancelable, DialogCallBack callBack) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(isCancelable)
                .setPositiveButton(buttonText, (d, w) -> callBack.onPositiveClick())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callBack.onNegativeClick())
                .show();
    }
}
