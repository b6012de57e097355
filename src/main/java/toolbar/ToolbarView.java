/*
 * View contract for a toolbar screen: the caller registers Kotlin callbacks for search, close,
 * back, retry and item selection, and drives loading, error and client display.
 */
package toolbar;

import com.norneno.data.dto.Client;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import mvp.BaseView;

public interface ToolbarView extends BaseView {

    void hideLoading();

    /**
     * The callback receives the query string.
     */
    void setOnSearch(Function1<String, Unit> localeQuery);

    void setOnClose(Function0<Unit> onCloseSearch);

    FSToolbar getToolbar();

    void setOnBackClick(Function0<Unit> onBackClick);

    void setOnRetry(Function0<Unit> load);

    void showError();

    void showClient(Client client);

    void setOnItemSelected(Function3<Integer, Integer, Integer, Unit> onItemSelected);
}
