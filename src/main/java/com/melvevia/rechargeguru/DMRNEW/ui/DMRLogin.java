package com.melvevia.rechargeguru.DMRNEW.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvevia.rechargeguru.R;

/**
 * The money-transfer login shown in the dashboard when DMT has no pipes; shows its title.
 */
public class DMRLogin extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setText(R.string.dmr_login);
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        return title;
    }
}
