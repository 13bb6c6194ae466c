/*
 * Lists the active stored operators whose op type matches the "opType" extra and returns the
 * tapped one to the caller. If none match, it fetches the operator list once and redraws from the
 * copy that call stores. operators and the adapter's names are filled in the same order, so a
 * row's position indexes its operator.
 */
package com.melvevia.rechargeguru.Util;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.Api.Object.OperatorList;
import com.melvevia.rechargeguru.Api.Response.OperatorListResponse;
import com.melvevia.rechargeguru.R;

import java.util.ArrayList;

/**
 * The operator picker: the active stored operators of the "opType" extra (fetched when none are
 * stored). A pick returns result code 1 with the operator's details.
 */
public class ListScreen extends AppCompatActivity {

    ListView list;
    ArrayList<OperatorList> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        setTitle("Select Operator");
        list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            OperatorList op = operators.get(position);
            // Result code 1 carries the operator's fields under these extra keys, which the caller
            // reads by the same names.
            setResult(1, new Intent().putExtra("selected", op.getName()).putExtra("selectedId", op.getOid())
                    .putExtra("startwith", op.getStartWith()).putExtra("Min", op.getMin()).putExtra("Max", op.getMax())
                    .putExtra("length", op.getLength()).putExtra("AccountName", op.getAccountName())
                    .putExtra("AccountRemark", op.getAccountRemak()).putExtra("Icon", op.getImage()));
            finish();
        });
        // The callback ignores its arguments because OperatorList stores the fresh list before
        // calling back, so showOperators reads it from preferences.
        if (!showOperators())
            UtilMethods.INSTANCE.OperatorList(this, null, UtilMethods.INSTANCE.getIMEI(this), UtilMethods.INSTANCE.getSerialNo(this),
                    null, (response, dmt) -> showOperators());
    }

    private boolean showOperators() {
        // The comparison is done on strings, e.g. an operator of type 14 matches the extra "14".
        String opType = getIntent().getStringExtra("opType");
        // Cleared so that the redraw after a fetch does not keep rows from the first pass.
        operators.clear();
        ArrayList<String> names = new ArrayList<>();
        for (OperatorList op : new Gson().fromJson(UtilMethods.INSTANCE.getOperatorList(this), OperatorListResponse.class).getOperators())
            if (String.valueOf(op.getOpType()).equals(opType) && op.isActive()) {
                operators.add(op);
                names.add(op.getName());
            }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        return !operators.isEmpty();
    }
}
