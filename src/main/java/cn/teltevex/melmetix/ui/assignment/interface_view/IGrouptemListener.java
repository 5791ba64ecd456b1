/*
 * One-method callback that takes the tapped view, its position and a Boolean that may be null.
 */
package cn.teltevex.melmetix.ui.assignment.interface_view;

import android.view.View;

public interface IGrouptemListener {

    void onItemClick(View v, int position,Boolean b);
}
