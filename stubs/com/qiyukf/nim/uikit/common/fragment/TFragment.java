// Stand-in for the customer-service SDK's (Qiyu) base fragment: an androidx Fragment.
package com.qiyukf.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public class TFragment extends Fragment {
}
