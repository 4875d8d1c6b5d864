package kdm.app.world.voicecallerdialer.base;

import android.support.annotation.NonNull;

/**
 * A page that shows a list of contacts the host can filter by the search text.
 */
public abstract class BaseFragmentWithContactList extends BaseFragment {

    public abstract void filterContactsByString(@NonNull String constraint);

    public abstract void resetListAfterSearch();
}
