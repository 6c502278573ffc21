/*
 * Shows the logged-in user's batches and starts the background attendance upload service. On
 * create it requests this user's batch list from the server. It then reconciles the local database
 * with the returned batch IDs and lists the batches. The response array is kept in batchListArray,
 * which the inner adapter reads directly. Tapping a row opens the student screen for that batch,
 * and tapping the header offers a logout that clears the session and the whole activity stack.
 */
package com.mirirex.aft;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirirex.aft.databinding.ActivityMainBinding;
import com.mirirex.aft.databinding.ItemRowSettSelectBankListLayoutBinding;
import com.mirirex.aft.db.CapturedDatabase;
import com.mirirex.aft.login.LoginActivity;
import com.mirirex.aft.network.AttendanceUploadService;
import com.mirirex.aft.session.SessionManager;
import com.mirirex.aft.student.StuedntList;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_FOREGROUND_DATA_SYNC = 1001;

    /**
     * Created only after a non-empty batch list arrives. Until then the RecyclerView has no
     * adapter.
     */
    SetSelectBankListAdapter recyclerAdapt;
    ActivityMainBinding binding;
    CapturedDatabase db;
    SessionManager session;
    /**
     * Filled from the response's "data" array. Both the adapter's count and its rows read this
     * field, so replacing it changes what the list shows.
     */
    private JSONArray bankListArray;
    private JSONArray batchListArray;
    private String pageType = "";
    private String img_url="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new SessionManager(this);
        //******DB*****
        db = new CapturedDatabase(this);

        // The fetch is asynchronous, so the header text and permission check below run before any
        // batch data arrives.
        getBatchData();
        binding.tvHeader.setText(session.getUserName()+"\nBatch List");
        checkAndRequestPermissions();

        binding.tvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customalert(binding.getRoot());
            }
        });
    }

    /**
     * On API 34 and later the data-sync foreground-service permission is checked first. When it is
     * missing, this method only asks for it and does not start the service. On older versions the
     * service starts right away.
     */
    private void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC},
                        REQUEST_CODE_FOREGROUND_DATA_SYNC);
            } else {
                startAttendanceService();
            }
        } else {

            startAttendanceService();
        }
    }

    /**
     * Builds a yes/no logout dialog from a custom layout. Cancelable is true, so back or an
     * outside tap closes it like "No".
     */
    public void customalert(View view) {
        Dialog builder = new Dialog(view.getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custome_alert_logout, null);

        TextView txt_dia = dialogLayout.findViewById(R.id.txt_dia);
        txt_dia.setText("Do you really want to Logout ?");

        TextView btn_yes = dialogLayout.findViewById(R.id.btn_yes);
        TextView btn_no = dialogLayout.findViewById(R.id.btn_no);

        builder.setContentView(dialogLayout);

        builder.setCancelable(true);
        builder.show();
        btn_no.setOnClickListener(v -> builder.dismiss());
        // Clears the session before leaving. The combined flags start LoginActivity in a fresh
        // task, and finishAffinity closes this task's activities so back cannot return to the
        // batch list.
        btn_yes.setOnClickListener(v -> {
            if (session != null) {
                session.logoutUser();
            }
            builder.dismiss();
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("EXIT", true);
            startActivity(i);
            finishAffinity();
        });
    }

    /**
     * Uses plain startService, so whether the service later moves to the foreground depends on
     * AttendanceUploadService itself.
     */
    private void startAttendanceService() {
        Intent serviceIntent = new Intent(this, AttendanceUploadService.class);
        startService(serviceIntent);
    }

    private void getBatchData() {
        // getBatchData on the Retrofit service only builds the request for this user's ID. The
        // network call happens when callMostApi enqueues it.
        Call<String> call = Constant.getUrl().getBatchData(session.getUserId());

        if (call != null) {
            Constant.callMostApi(this, call, new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response1) {
                    // Because callMostApi rewraps every reply as success, a non-2xx reply arrives
                    // here with a null body and is silently skipped.
                    String response = response1.body();
                    Constant.logPrint("responseresponse", "" + response);
                    if (response!=null) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-boolean "status", or any other parse error, throws
                            // into the catch below, which prints it and leaves the screen
                            // unchanged.
                            boolean status = jsonObject.getBoolean("status");

                            if (status) {
                                batchListArray = jsonObject.getJSONArray("data");

                                // Get batch IDs from API response
                                Set<String> apiBatchIds = new HashSet<>();
                                // Repeated batch_id values collapse in the set, so the database
                                // sync sees each ID once. The list still shows every entry in the
                                // array.
                                if (batchListArray.length() > 0) {
                                    for (int i = 0; i < batchListArray.length(); i++) {
                                        apiBatchIds.add(batchListArray.getJSONObject(i).getString("batch_id"));
                                    }

                                    // Sync local database with API data
                                    db.syncUserTableWithApiBatches(apiBatchIds);

                                    // Setup RecyclerView
                                    recyclerAdapt = new SetSelectBankListAdapter(getApplicationContext());
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                                    binding.recyclerSettBankList.setLayoutManager(layoutManager);
                                    binding.recyclerSettBankList.setAdapter(recyclerAdapt);
                                } else {
                                    // An empty "data" array shows the empty view. A false status
                                    // only shows a toast and leaves the list as it was.
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                    binding.recyclerSettBankList.setVisibility(View.GONE);
                                }
                            } else {
                                Constant.setToast(getApplicationContext(), "No Batch Data found!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    // A network failure is only logged, so the user gets no message and the list
                    // stays empty.
                    Log.e("errorGK", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Reads the enclosing activity's batchListArray instead of holding its own copy. Rows and
     * count therefore always follow whatever array the activity currently holds.
     */
    class SetSelectBankListAdapter extends RecyclerView.Adapter<SetSelectBankListAdapter.RecyclerViewHolder> {
        ItemRowSettSelectBankListLayoutBinding binding1;

        private final Context context;

        SetSelectBankListAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            binding1 = ItemRowSettSelectBankListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerViewHolder(binding1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            try {
                // If the item or its batch_name is missing, the JSONException is printed and the
                // row stays with its default title and no click handler.
                JSONObject item = batchListArray.getJSONObject(position);
                holder.binding.titleName.setText(item.getString("batch_name"));

                holder.binding.parent.setOnClickListener(view -> {
                    Intent intent = new Intent(getApplicationContext(), StuedntList.class);
                    // The batch is passed as its JSON text, produced by JSONObject.toString, so
                    // the receiving screen must parse it back.
                    intent.putExtra("batchData", "" + item);
                    startActivity(intent);
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Marking holders non-recyclable means a row scrolled off is not reused. Each position
            // gets a fresh holder and its own click listener.
            holder.setIsRecyclable(false);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no batch data has loaded, so a list bound early shows nothing
            // instead of failing.
            return batchListArray != null ? batchListArray.length() : 0;
        }

        /**
         * Keeps the row binding so onBindViewHolder can set the title and click target without
         * findViewById lookups.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {
            ItemRowSettSelectBankListLayoutBinding binding;

            RecyclerViewHolder(@NonNull ItemRowSettSelectBankListLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
