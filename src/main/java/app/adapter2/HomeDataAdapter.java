/*
 * Builds the home feed as a single list of HomeData rows, in which each row's type picks the
 * provider that draws it. The constructor registers seven providers and hands every one of them
 * the same viewType. It also gives the two-column and three-column guess-like providers the
 * OnGuessLikeListener. During binding, getItemType maps each row to a provider through the row's
 * own mType.
 */
package app.adapter2;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.dc.aikan.model.HomeData;

import app.home.adapter.GuessLikeThreeColumnAdapter;
import app.home.adapter.GuessLikeTwoColumnAdapter;
import app.home.adapter.HomeAdProvider;
import app.home.adapter.HomeGuessLikeProvider;
import app.home.adapter.HomeSuperstarProvider;
import app.home.adapter.HomeTextCategoryProvider;
import app.home.adapter.HomeVerticalGuessLikeProvider;

import java.util.List;

public class HomeDataAdapter extends BaseProviderMultiAdapter<HomeData> {

    /**
     * Set only in the constructor and copied into each provider before that provider is
     * registered.
     */
    private int viewType = 0;

    public HomeDataAdapter(List<HomeData> users, int viewType, OnGuessLikeListener mListener) {
        super(users);

        this.viewType = viewType;

        HomeTextCategoryProvider textCategoryProvider = new HomeTextCategoryProvider();
        textCategoryProvider.setViewType(this.viewType);
        addItemProvider(textCategoryProvider);

        HomeGuessLikeProvider guessLikeProvider = new HomeGuessLikeProvider();
        guessLikeProvider.setViewType(this.viewType);
        addItemProvider(guessLikeProvider);

        GuessLikeTwoColumnAdapter twoColumnAdapter = new GuessLikeTwoColumnAdapter();
        twoColumnAdapter.setType(this.viewType);
        twoColumnAdapter.setListener(mListener);
        addItemProvider(twoColumnAdapter);

        GuessLikeThreeColumnAdapter threeColumnAdapter = new GuessLikeThreeColumnAdapter();
        threeColumnAdapter.setType(this.viewType);
        threeColumnAdapter.setListener(mListener);
        addItemProvider(threeColumnAdapter);

        HomeAdProvider adProvider = new HomeAdProvider();
        adProvider.setViewType(this.viewType);
        addItemProvider(adProvider);

        HomeVerticalGuessLikeProvider verticalGuessLikeProvider = new HomeVerticalGuessLikeProvider();
        verticalGuessLikeProvider.setViewType(this.viewType);
        addItemProvider(verticalGuessLikeProvider);

        HomeSuperstarProvider homeSuperstarProvider = new HomeSuperstarProvider();
        homeSuperstarProvider.setViewType(this.viewType);
        addItemProvider(homeSuperstarProvider);
    }

    /**
     * Returns the row's own mType. The library then draws the row with the provider registered for
     * that type, so every mType that appears in the data needs a matching provider above.
     */
    @Override
    public int getItemType(List<? extends HomeData> list, int i) {
        return list.get(i).getmType();
    }

    /**
     * Passed only to the two-column and three-column guess-like providers. Each method receives an
     * int position from the provider that calls it.
     */
    public interface OnGuessLikeListener {
        void onMore(int position);
        void onRefresh(int position);
    }

}
