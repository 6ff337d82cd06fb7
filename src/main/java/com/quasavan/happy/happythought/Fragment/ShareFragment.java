/*
 * Shows the user's referral code and builds the text that the share button sends through the
 * system share sheet. onCreateView reads the code from Preferences into the referral view. For a
 * logged-in user it also shows that view and the copy hint, then composes shareContent from a
 * string resource, the store page for this package and the code read back from the view. onClick
 * either sends shareContent through a chooser or copies the code to the clipboard. shareContent
 * starts as an empty string and keeps that value when neither login flag is set.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasavan.happy.happythought.Model.ModelTask;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentShareBinding;

import java.util.ArrayList;

public class ShareFragment extends Fragment implements View.OnClickListener {
    FragmentShareBinding binding;
    Activity activity;
    Preferences preferences;
    ArrayList<ModelTask> arrayList;
    String shareContent = "";

    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share, container, false);
        View view = binding.getRoot();
        activity = getActivity();
        preferences = new Preferences(activity);

        //banner ad
        Utils.bannerAdLoadFacebook(activity, binding.linearBanner, 0);

        //google interstatial ad
        Utils.loadInterstitialGoogle(activity, 0);

        // The referral text is set before the login check because the share text below reads
        // it back from this view.
        binding.tvReferal.setText(preferences.getPRE_Referral());
        binding.tvReferal.setOnClickListener(this);

        // Either login flag is enough. Otherwise the referral view and copy hint keep the
        // visibility given in the layout, and shareContent stays at its initial value.
        if (preferences.getPRE_GLogin() || preferences.getPRE_FLogin()) {
            binding.tvReferal.setVisibility(View.VISIBLE);
            binding.tapToCopy.setVisibility(View.VISIBLE);
            // Example: with referral code ABC the text is the login share string, a newline, the
            // store page URL ending in this app's package name, a blank line, then " Refer Code =
            // ABC".
            shareContent = getString(R.string.share_content1_login) + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n Refer Code = " + binding.tvReferal.getText();
        }

        binding.imgShare.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The pop-up animation runs before the id switch, so it plays for every view that uses
        // this listener.
        Utils.animationPopUp(v);
        switch (v.getId()) {
            case R.id.imgShare:
                Share(shareContent);
                break;
            case R.id.tvReferal:
                // Copies whatever the referral view currently shows; "label" is only the clip's
                // user-visible description, not part of the copied text.
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", binding.tvReferal.getText());
                clipboardManager.setPrimaryClip(clipData);
                Utils.showMessage(activity, "Text Copied", true);
                break;
        }
    }

    private void Share(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Marks the chooser so it is dropped from this task when the task is reset from the
        // launcher.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser forces the picker with this title each time instead of letting a default
        // app take the text silently.
        startActivity(Intent.createChooser(shareIntent, "Share App"));
    }
}
