package cn.teltevex.aflibraries.components;

import android.support.v4.app.Fragment;

/**
 * 描述：Fragment 基类
 */
public class AFFragment extends Fragment {
}
