package cn.teltevex.melmetix.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.authentication.fragment.HelpAuthenticationFragment;
import cn.teltevex.melmetix.ui.authentication.fragment.MyAuthenticationFragment;

import java.util.List;

/**
 * Two tabs: 0 shows the user's own authentication and 1 shows help authentication. Each fragment
 * is created on first selection.
 */
public class AuthenticationActivity extends AFBaseActivity {
    private TabLayout tabLayout;
    private TextView tvTitle;

    private TextView tvMyAuthTab,tvHelpAuthTab;

    private int initPosition =0;

    private TyUnReadView ivHelpAuthenticationUnRead;

    private MyAuthenticationFragment myAuthenticationFragment;
    private HelpAuthenticationFragment helpAuthenticationFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_tab_layout);

        Intent intent = getIntent();
        if (intent != null) {
            // initPositionInt picks the starting tab and defaults to 0. Only 0 or 1 are valid,
            // because getTabAt returns null for any other index.
            initPosition = intent.getIntExtra("initPositionInt", 0);
        }
        myAuthenticationFragment = (MyAuthenticationFragment) getSupportFragmentManager().findFragmentByTag("MyAuthenticationFragment");
        helpAuthenticationFragment = (HelpAuthenticationFragment) getSupportFragmentManager().findFragmentByTag("HelpAuthenticationFragment");
        findView();
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("认证信息");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The listener is set before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which calls switchFragment(0) while the tab TextViews are still
        // null. That is why switchFragment null-checks them.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        View myview = LayoutInflater.from(this).inflate(R.layout.layout_authentication_my_tab, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(myview));
        // Found through the activity because the custom view is in the hierarchy once its tab has
        // been added.
        tvMyAuthTab = (TextView) findViewById(R.id.tvMyAuthTab);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_authentication_help_tab, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        tvHelpAuthTab = (TextView) findViewById(R.id.tvHelpAuthTab);
        ivHelpAuthenticationUnRead = (TyUnReadView) findViewById(R.id.ivHelpAuthenticationUnRead);

        // The badge starts visible only if authentication messages are pending. Registering the
        // view lets TyMessageManager update it later.
        List<String> authenticationMessageList = TyMessageManager.getInstance().getAuthenticationMessageList();
        if(authenticationMessageList!=null && authenticationMessageList.size()>0){
            ivHelpAuthenticationUnRead.setVisibility(View.VISIBLE);
        }else{
            ivHelpAuthenticationUnRead.setVisibility(View.GONE);
        }
        TyMessageManager.getInstance().setUnReadViewAuthenticationList(ivHelpAuthenticationUnRead);

        // Sets the tab-0 colours here, because the automatic first selection ran before these
        // views existed.
        tvMyAuthTab.setTextColor(getResources().getColor(R.color.text_blue));
        tvHelpAuthTab.setTextColor(getResources().getColor(R.color.text_black_1));

        // With 0 this only reselects a tab, which does nothing because tab 0's fragment is already
        // added. With 1 it switches tabs.
        tabLayout.getTabAt(initPosition).select();
    }

        private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switchFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Hides every created fragment, then adds or shows the requested one in a single transaction,
     * so each fragment keeps its state between switches.
     */
    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0: {
                if (tvMyAuthTab != null) {
                    tvMyAuthTab.setTextColor(getResources().getColor(R.color.text_blue));
                }
                if(tvHelpAuthTab != null){
                    tvHelpAuthTab.setTextColor(getResources().getColor(R.color.text_black_1));
                }

                // Created once and added with a tag. Later selections only show the existing
                // instance.
                if (myAuthenticationFragment == null) {
                    myAuthenticationFragment = MyAuthenticationFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, myAuthenticationFragment, "MyAuthenticationFragment");
                } else {
                    fragmentTransaction.show(myAuthenticationFragment);
                }
            }
            break;
            case 1: {
                if (tvMyAuthTab != null) {
                    tvMyAuthTab.setTextColor(getResources().getColor(R.color.text_black_1));
                }
                if(tvHelpAuthTab != null){
                    tvHelpAuthTab.setTextColor(getResources().getColor(R.color.text_blue));
                }

                if (helpAuthenticationFragment == null) {
                    helpAuthenticationFragment = HelpAuthenticationFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, helpAuthenticationFragment, "HelpAuthenticationFragment");
                } else {
                    fragmentTransaction.show(helpAuthenticationFragment);
                }
            }
            break;
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (myAuthenticationFragment != null) {
            fragmentTransaction.hide(myAuthenticationFragment);
        }
        if (helpAuthenticationFragment != null) {
            fragmentTransaction.hide(helpAuthenticationFragment);
        }
    }
}
