/*
 * Collects a song title, singer name and description from a data-bound form and sends them as a
 * song request through RequestSongRequest. A tap on submit runs validateInput first. Only when all
 * three fields are non-empty is the button disabled and the request built from the current field
 * text and executed. The StatusCallback's onComplete picks a success or failure toast from the
 * reply's "isSuccess" flag or from the error, then clears the form and turns the button back on.
 */
package com.kh.app.valrerel.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.RequestFormBinding;
import com.kh.app.valrerel.song.RequestSongRequest;
import com.valrerel.api.callback.StatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSongActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by the submit listener and the validators, so it must exist before
     * any click can arrive.
     */
    private RequestFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_request_song);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.request_song));
        }

        // The listener field is initialised when the activity object is constructed, so it is
        // already non-null when onCreate attaches it here.
        binding.submitButton.setOnClickListener(submitListener);
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // validateInput stops at the first empty field, so a failed check marks only one field
            // per tap.
            if (validateInput()) {
                // The button stays disabled until onComplete turns it back on, so repeated taps
                // cannot send a second request while one is pending.
                binding.submitButton.setEnabled(false);
                RequestSongRequest requestSongRequest = new RequestSongRequest(RequestSongActivity.this);
                requestSongRequest.setMusicTitle(binding.titleEdit.getText().toString());
                requestSongRequest.setSingerName(binding.singerEdit.getText().toString());
                requestSongRequest.setDescription(binding.descriptionEdit.getText().toString());
                requestSongRequest.setCallback(new StatusCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onComplete(Exception error, JSONObject response) {
                        // A null error means a reply arrived, and its "isSuccess" boolean picks
                        // the toast; both outcomes then clear the form and re-enable the button
                        // the same way.
                        if (error == null) {
                            try {
                                if (response.getBoolean("isSuccess")) {
                                    Toast.makeText(RequestSongActivity.this, "សំនូមពរបទចំរៀងទទួលបានជោកជ័យ", Toast.LENGTH_SHORT).show();
                                    clearForm();
                                    binding.submitButton.setEnabled(true);
                                } else {
                                    Toast.makeText(RequestSongActivity.this, "សំនូមពរបទចំរៀងមិនទទួលបានជោកជ័យទេ", Toast.LENGTH_SHORT).show();
                                    clearForm();
                                    binding.submitButton.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A transport or request error is treated like an "isSuccess" of
                            // false: the same failure toast, cleared form and re-enabled button.
                            Toast.makeText(RequestSongActivity.this, "សំនូមពរបទចំរៀងមិនទទួលបានជោកជ័យទេ", Toast.LENGTH_SHORT).show();
                            clearForm();
                            binding.submitButton.setEnabled(true);
                        }
                    }
                });
                requestSongRequest.execute();
            }
        }
    };

    /**
     * Checks title, then singer, then description, and returns at the first failure; for example,
     * with both title and singer empty, only the title field gets an error marker.
     */
    private boolean validateInput() {
        if (!validateTitle()) {
            return false;
        }

        if (!validateSinger()) {
            return false;
        }

        if (!validateDescription()) {
            return false;
        }
        return true;
    }

    private boolean validateTitle() {
        // TextUtils.isEmpty is true for "", so a field holding only spaces still passes; the error
        // text shown is the field's label resource.
        if (TextUtils.isEmpty(binding.titleEdit.getText().toString())) {
            binding.titleEdit.setError(getResources().getString(R.string.label_song_title));
            return false;
        }
        return true;
    }

    private boolean validateSinger() {
        if (TextUtils.isEmpty(binding.singerEdit.getText().toString())) {
            binding.singerEdit.setError(getResources().getString(R.string.label_singer));
            return false;
        }
        return true;
    }

    private boolean validateDescription() {
        if (TextUtils.isEmpty(binding.descriptionEdit.getText().toString())) {
            binding.descriptionEdit.setError(getResources().getString(R.string.hint_description));
            return false;
        }
        return true;
    }

    /**
     * Runs after both success and failure, so the user starts again from empty fields either way.
     */
    private void clearForm() {
        binding.titleEdit.setText("");
        binding.singerEdit.setText("");
        binding.descriptionEdit.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
