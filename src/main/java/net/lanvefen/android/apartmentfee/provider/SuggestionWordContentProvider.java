/*
 * Keeps recent search queries for the app's search box under its own authority, one line per
 * suggestion.
 */
package net.lanvefen.android.apartmentfee.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionWordContentProvider extends SearchRecentSuggestionsProvider {

	public SuggestionWordContentProvider(){
		setupSuggestions("net.lanvefen.android.apartmentfee.provider.suggestionword", DATABASE_MODE_QUERIES);
	}
	
}
