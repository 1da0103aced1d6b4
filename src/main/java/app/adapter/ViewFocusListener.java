/*
 * Toggles focus styling on assorted widgets that are not list rows: the constructor stores a
 * target object and a type, and onFocusChange casts the target by type and flips one view state to
 * match focus. Most types set selected or activated; the default type animates an
 * ExpandableFragment's layout instead.
 */
package app.adapter;

import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.LinearLayout;

import iptv.vivo.player.R;

import tv.vivo.player.components.ControlButton;
import tv.vivo.player.components.Menu;
import tv.vivo.player.components.SwitchButton;

import dialog.OptionsDialog;
import app.dialog.SettingsDialog;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int viewType;
    public final Object target;

    public ViewFocusListener(Object target, int viewType) {
        this.viewType = viewType;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (viewType) {
            case 0: {
                ((TextAndImageViewHolder) target).rating.setSingleLine(!hasFocus);
                break;
            }
            case 1: {
                ((ControlButton) target).label.setSelected(hasFocus);
                break;
            }
            case 2: {
                ((Menu) target).title.setSelected(hasFocus);
                break;
            }
            case 3: {
                ((SwitchButton) target).switchView.setActivated(hasFocus);
                break;
            }
            case 4: {
                ((LinearLayout) ((SettingsDialog) target).extra).setActivated(hasFocus);
                break;
            }
            case 5: {
                ((OptionsDialog) target).optionLayout.setActivated(hasFocus);
                break;
            }
            default: {
                // Moves the bottom guide line down while focused and flips the arrow
                fragments.ExpandableFragment fragment = (fragments.ExpandableFragment) target;
                androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                // Cloning first copies the layout's current constraints, so applying the set
                // changes only the guide line.
                constraintSet.clone(fragment.rootLayout);
                // Must run before applyTo so ChangeBounds animates the move instead of jumping.
                TransitionManager.beginDelayedTransition(fragment.rootLayout, new ChangeBounds());

                // Uses size_150 when focused and size_80 otherwise, converted to pixels for the
                // current screen density.
                int size = fragment.requireContext().getResources().getDimensionPixelSize(
                        hasFocus ? R.dimen.size_150 : R.dimen.size_80
                );
                // Sets the guide's begin and clears its end and percent.
                constraintSet.setGuidelineBegin(R.id.guide_line_bottom, size);
                constraintSet.applyTo(fragment.rootLayout);

                fragment.arrowIcon.setRotation(hasFocus ? 180.0f : 0.0f);
                break;
            }
        }
    }
}
