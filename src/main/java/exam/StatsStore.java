/*
 * Keeps answer statistics in a private preferences file. For each outcome it stores a
 * comma-terminated list of question ids, plus per-subject counters and running totals of seconds.
 * getInstance builds a new wrapper on every call, and all the getters read the preferences
 * directly.
 */
package exam;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Answer statistics, kept in preferences file mPrefs77 and read afresh on every call, so a reset
 * of that file shows at once.
 */
public class StatsStore {

	private SharedPreferences prefs;

	private StatsStore(Context context) {
		prefs = context.getSharedPreferences("mPrefs77", Context.MODE_PRIVATE);
	}

	public static StatsStore getInstance(Context context) {
		return new StatsStore(context);
	}

	/**
	 * Records one answer: the question's id in the right or wrong list, and the seconds spent on it
	 * in the total and in its subject.
	 */
	public void recordAnswer(Question question, boolean correct, int seconds) {
		// The key is acertos or erros, then gets an underscore and the subject as a suffix. For
		// example, a wrong Física answer increments erros_Física and adds to tempo_Física.
		String chave = correct ? "acertos" : "erros";
		String materia = question.getSubject();
		// Ids are appended with a trailing comma: 26 then 27 gives "26,27,". Duplicates are kept,
		// so an id answered twice counts twice. Both time totals are read before apply, so the new
		// seconds are added to the stored values.
		prefs.edit()
				.putString(chave, prefs.getString(chave, "") + question.getId() + ",")
				.putInt(chave + "_" + materia, prefs.getInt(chave + "_" + materia, 0) + 1)
				.putInt("tempo", getTotalTime() + seconds)
				.putInt("tempo_" + materia, getTimeSpent(materia) + seconds)
				.apply();
	}

	public ArrayList<String> getCorrectAnswers() {
		return ids("acertos");
	}

	public ArrayList<String> getWrongAnswers() {
		return ids("erros");
	}

	/**
	 * Splitting "26,27," yields 26 and 27, because Java drops trailing empty strings. A missing or
	 * empty key yields one empty string, which the isEmpty check drops, giving an empty list.
	 */
	private ArrayList<String> ids(String chave) {
		ArrayList<String> lista = new ArrayList<>();
		for(String id : prefs.getString(chave, "").split(",")) {
			if(!id.isEmpty()) {
				lista.add(id);
			}
		}
		return lista;
	}

	public int getTotalTime() {
		return prefs.getInt("tempo", 0);
	}

	public int getCorrectCount(String subject) {
		return prefs.getInt("acertos_" + subject, 0);
	}

	public int getWrongCount(String subject) {
		return prefs.getInt("erros_" + subject, 0);
	}

	public int getTimeSpent(String subject) {
		return prefs.getInt("tempo_" + subject, 0);
	}
}
