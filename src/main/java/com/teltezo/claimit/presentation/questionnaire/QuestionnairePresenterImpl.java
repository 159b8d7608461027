/*
 * Drives a step-by-step questionnaire screen. It loads questions through the interactor, keeps the
 * visible sequence in mandatoryQuestionnaire and the answers in results, and validates each answer
 * before moving forward. nextQuestion applies type-specific checks, cross-question rules and a
 * required check. It then splices in or drops conditional follow-up questions, based on the
 * selected conditions, before advancing or finishing. The full list in questionnaire is the source
 * for id lookups, while mandatoryQuestionnaire is edited in place and re-sent to the view after
 * changes. onTask, or navigateToQuestionView after an intro, must run before navigation, because
 * it sets taskID and loads the lists that the other methods read.
 */
package com.teltezo.claimit.presentation.questionnaire;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.ConfirmationPopupDetails;
import com.teltezo.claimit.framework.api.entity.questionnaire.AnswerDependency;
import com.teltezo.claimit.framework.api.entity.questionnaire.Conditions;
import com.teltezo.claimit.framework.api.entity.questionnaire.DailyQuestionnaire;
import com.teltezo.claimit.framework.api.entity.questionnaire.InsertQuestionModel;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.api.entity.questionnaire.SelectedAnswer;
import com.teltezo.claimit.framework.api.entity.questionnaire.Type;
import com.teltezo.claimit.framework.api.entity.questionnaire.Validation;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnairePresenterImpl implements QuestionnaireContract.Presenter {
	private static final String TAG = QuestionnairePresenterImpl.class.getCanonicalName();
	/**
	 * Every question of the task, including conditional and SKIP ones; id lookups search here.
	 */
	private List<Question> questionnaire;
	/**
	 * Questions currently shown, in display order; starts as the non-conditional, non-SKIP subset
	 * and grows or shrinks as conditions are selected.
	 */
	private List<Question> mandatoryQuestionnaire;
	private QuestionnaireContract.View view;
	private QuestionnaireContract.Interactor interactor;
	/**
	 * Index into mandatoryQuestionnaire of the question on screen; also the numerator of the
	 * progress percentage.
	 */
	private int currentPosition;
	/**
	 * Number of answers matching the popup's conditional answer, compared against the popup's
	 * threshold when the last question is passed.
	 */
	private int answersCount;
	private long taskID;
	/**
	 * Latest answer per question; a question with no entry counts as empty in the required checks.
	 */
	private Map<Question, String> results = new HashMap<>();
	/**
	 * Scratch list filled by removeQuestion and consumed by resetMandatoryList, which clears it at
	 * the start of each reset.
	 */
	private List<Question> removeList = new ArrayList<>();
	private PhoneNumberUtil phoneNumberUtil;
	private String taskTitle;

	/**
	 * Builds the phone-number parser once from the application context; every phone validation
	 * reuses it.
	 */
	public QuestionnairePresenterImpl(QuestionnaireActivity view, QuestionnaireInteractor interactor) {
		answersCount = 0;
		phoneNumberUtil = PhoneNumberUtil.createInstance(view.getApplicationContext());
		this.view = view;
		this.interactor = interactor;
	}

	@Override
	public void onCreate(String taskFields, DateTime dateTime) {
		// Formats the day as a two-digit day, an abbreviated English month and a year, then
		// upper-cases the result so the month abbreviation is in capitals.
		String output = dateTime.toLocalDate().toString("dd MMM, yyyy", Locale.ENGLISH).toUpperCase();
		view.setDateTitle(output);
		view.showPercentage(0);
		interactor.getQuestions(taskFields, dateTime, new Listener<List<Question>>() {
			@Override
			public void onNext(List<Question> questions) {
				super.onNext(questions);
				// The full list is kept for id lookups; only the filtered list is shown and
				// counted in the title.
				questionnaire = questions;
				mandatoryQuestionnaire = getMandatoryQuestionnaire(questionnaire);
				view.setQuestions(mandatoryQuestionnaire);
				view.setQuestionNumberTitle(1, mandatoryQuestionnaire.size());
				view.setQuestions(mandatoryQuestionnaire);
			}
		});
	}

	@Override
	public void nextQuestion() {
		// Each branch below returns early on failure, leaving currentPosition unchanged so the
		// same question stays on screen.
		final Question currentQuestion = mandatoryQuestionnaire.get(currentPosition);
		if (currentQuestion.getType().equals(Type.EMAIL)) {
			//check current question is valid in email format
			//compare previous email question with current question.
			if (!Utils.isEmailValid(results.get(currentQuestion))) {
				view.showEnterValidEmail();
				setPercentage();
				return;
			}
			// Two adjacent email questions form an email-and-confirmation pair: the second must
			// equal the first, ignoring case.
			if (currentPosition - 1 != -1) {
				final Question previousQuestion = mandatoryQuestionnaire.get(currentPosition - 1);
				if (previousQuestion.getType().equals(Type.EMAIL)) {
					final String previousAnswer = results.get(previousQuestion);
					final String currentAnswer = results.get(currentQuestion);
					if (!currentAnswer.equalsIgnoreCase(previousAnswer)) {
						view.showConfirmEmailError();
						setPercentage();
						return;
					}
				}
			}
		} else if (currentQuestion.getType().equals(Type.DATE)) {
			//compare previous Date question with current question
			if (currentPosition - 1 != -1) {
				final Question previousQuestion = mandatoryQuestionnaire.get(currentPosition - 1);
				if (previousQuestion.getType().equals(Type.DATE)) {
					final String previousAnswer = results.get(previousQuestion);
					final String currentAnswer = results.get(currentQuestion);
					// Adjacent date questions form a range: the later answer must be strictly
					// after the earlier one, so repeating the same day also shows the date error.
					if (currentAnswer != null) {
						DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
						DateTime date2 = dateTimeFormat.parseDateTime(previousAnswer);
						DateTime date1 = dateTimeFormat.parseDateTime(currentAnswer);
						boolean isBefore = date1.isBefore(date2);
						boolean isEqual = date1.isEqual(date2);
						if (isBefore || isEqual) {
							view.showDateError();
							setPercentage();
							return;
						}
					}
				}
			}
		} else if (currentQuestion.getType().equals(Type.TIME)) {
			String answer = results.get(currentQuestion);
			if (TextUtils.isEmpty(answer)) {
				view.showRequiredText();
				return;
			}

		} else if (currentQuestion.getType().equals(Type.DYNAMIC_TEXT_FIELD)) {
			String answer = results.get(currentQuestion);
			if (TextUtils.isEmpty(answer)) {
				view.showRequiredText();
				return;
			}

			// Strips every non-digit, so an answer made only of letters or symbols counts as
			// missing even though the text itself was not empty.
			String mobile = results.get(currentQuestion).replaceAll("\\D+", "");
			if (TextUtils.isEmpty(mobile)) {
				view.showRequiredText();
				return;
			}

		} else if (currentQuestion.getType().equals(Type.PHONE)) {
			try {
				String phone = results.get(currentQuestion);
				Phonenumber.PhoneNumber phoneNumber;
				// The question's format list holds region codes that are tried in order; the first
				// region under which the number parses as valid accepts it.
				if (currentQuestion.getFormate() != null && currentQuestion.getFormate().size() > 0) {
					JSONArray jsonArray = new JSONArray(currentQuestion.getFormate());
					boolean isValid = false;
					for (int i = 0; i < jsonArray.length(); i++) {
						String format = jsonArray.getString(i);
						phoneNumber = phoneNumberUtil.parse(phone, format);
						isValid = phoneNumberUtil.isValidNumber(phoneNumber);
						if (isValid) {
							break;
						}
					}
					if (!isValid) {
						view.showPhoneValidation();
						return;
					}
				} else {
					// Without formats, the number passes if it is valid as a US number or, failing
					// that, as an SG number.
					Phonenumber.PhoneNumber numberProto = phoneNumberUtil.parse(phone, "US");
					boolean usCase = phoneNumberUtil.isValidNumber(numberProto);
					if (!usCase) {
						Phonenumber.PhoneNumber numberProtoSG = phoneNumberUtil.parse(phone, "SG");
						boolean sgCase = phoneNumberUtil.isValidNumber(numberProtoSG);
						if (!sgCase) {
							view.showPhoneValidation();
							return;
						}
					}
				}
			} catch (NumberParseException e) {
				// An unparseable number shows the phone validation message instead of letting the
				// exception escape.
				Log.e("TAG", e.getLocalizedMessage());
				view.showPhoneValidation();
				return;
			} catch (JSONException e) {
				// A bad format list is only logged; phone validation is skipped and the flow
				// carries on to the common checks.
				e.printStackTrace();
			}
		} else if (currentQuestion.getType().equals(Type.NUMBER)) {
			List<Validation> validationList = currentQuestion.getValidationList();
			if (validationList != null && !validationList.isEmpty()) {
				// Only the first validation entry is consulted, both for its regex and for its
				// range.
				Validation validation = validationList.get(0);
				String regex = validation.getRegex();
				if (regex != null && !regex.isEmpty() && !TextUtils.isEmpty(results.get(currentQuestion))) {
					boolean isValid = validateRegex(results.get(currentQuestion), regex);
					if (!isValid) {
						view.showKitErrorMessage(currentQuestion.getValidationList().get(0).getValidationAlert());
						setPercentage();
						return;
					}
				}
				// The range bounds come from the min and max months fields and are inclusive: with
				// bounds 1 and 12, "12" passes, while "12.5" or "abc" shows the range error.
				if (validation.getType() != null && validation.getType().equalsIgnoreCase("range")) {
					int minValue = validation.getMinMonths();
					int maxValue = validation.getMaxMonths();
					String answer = results.get(currentQuestion);
					if (TextUtils.isEmpty(answer)) {
						view.showRequiredText();
						return;
					}
					try {
						float input = Float.parseFloat(answer);
						if (!(input >= minValue && input <= maxValue)) {
							view.showRangeError(minValue, maxValue);
							return;
						}
					} catch (NumberFormatException e) {
						view.showRangeError(minValue, maxValue);
						e.printStackTrace();
						return;
					}
				}
			}
		}

		AnswerDependency answerDependency = currentQuestion.getAnswerDependency();
		if (answerDependency != null) {
			// Without calculation, this answer is checked against a range chosen by the answer
			// already given to another question.
			if (!answerDependency.isRequiredCalculation()) {
				Question question = findQuestion(answerDependency.getPreviousQuestionId());
				String previousAnswer = results.get(question);
				if (!TextUtils.isEmpty(previousAnswer)) {
					// Each selected answer whose value equals the earlier answer (ignoring case)
					// and whose validation type is range applies its own inclusive bounds and
					// alert.
					for (SelectedAnswer selectedAnswer : answerDependency.getSelectedAnswer()) {
						if (selectedAnswer.getValidationType().equalsIgnoreCase("range") && previousAnswer.equalsIgnoreCase(selectedAnswer.getAnswerValue())) {
							int minValue = selectedAnswer.getMinValue();
							int maxValue = selectedAnswer.getMaxValue();
							String myAnswer = results.get(currentQuestion);
							if (TextUtils.isEmpty(myAnswer)) {
								view.showRequiredText();
								return;
							}
							try {
								float input = Float.parseFloat(myAnswer);
								if (!(input >= minValue && input <= maxValue)) {
									view.showError(selectedAnswer.getValidationAlert());
									return;
								}
							} catch (NumberFormatException e) {
								view.showError(selectedAnswer.getValidationAlert());
								e.printStackTrace();
								return;
							}
						}
					}
				}
			} else {
				// With calculation, the other question's answer is read as a birth date, and the
				// time elapsed from it to today sets a lower bound.
				Question externalDependencyQuestion = findQuestion(answerDependency.getCalculationQuestionId());
				String calculationQuestionAnswer = results.get(externalDependencyQuestion);
				if (answerDependency.getCalculationType().equalsIgnoreCase("age") && answerDependency.getCondition().equalsIgnoreCase("<")) {
					String answer = results.get(currentQuestion);
					if (TextUtils.isEmpty(answer)) {
						view.showRequiredText();
						return;
					}
					try {
						LocalDate birthdate = LocalDate.parse(calculationQuestionAnswer, DateTimeFormat.forPattern("yyyy-MM-dd"));
						LocalDate now = LocalDate.now();
						if (answerDependency.getCalculationUnit().equalsIgnoreCase("week")) {
							// The answer must exceed the whole weeks elapsed: if ten full weeks
							// have passed, "10" is rejected and "11" is accepted.
							int weeks = Weeks.weeksBetween(birthdate, now).getWeeks();
							float input = Float.parseFloat(answer);
							if (input <= weeks) {
								view.showError(answerDependency.getValidationAlert());
								return;
							}
						} else if (answerDependency.getCalculationUnit().equalsIgnoreCase("month")) {
							int months = Months.monthsBetween(birthdate, now).getMonths();
							// Here the answer goes through Utils.getNumberOnly before parsing,
							// unlike the week branch, which parses it as typed.
							float input = Float.parseFloat(Utils.getNumberOnly(answer));
							if (input <= months) {
								view.showError(answerDependency.getValidationAlert());
								return;
							}
						}
					} catch (NumberFormatException e) {
						view.showError(answerDependency.getValidationAlert());
						e.printStackTrace();
						return;
					}
				}
			}
		}

		// The common required check runs after the specific checks; STATEMENT questions are
		// exempt.
		if (!currentQuestion.getType().equals(Type.STATEMENT) && TextUtils.isEmpty(results.get(currentQuestion))) {
			view.showRequiredText();
			setPercentage();
			return;
		}

		// Free-text answers must match the first validation regex in full, because validateRegex
		// uses matches rather than find.
		if (currentQuestion.getType().equals(Type.TEXT_FIELD) && !TextUtils.isEmpty(results.get(currentQuestion))) {
			if (currentQuestion.getValidationList() != null && currentQuestion.getValidationList().size() > 0) {
				String regex = currentQuestion.getValidationList().get(0).getRegex();
				if (regex != null && !regex.isEmpty()) {
					boolean isValid = validateRegex(results.get(currentQuestion), regex);
					if (!isValid) {
						view.showKitErrorMessage(currentQuestion.getValidationList().get(0).getValidationAlert());
						setPercentage();
						return;
					}
				}
			}
		}

		// A question with conditions may add or remove follow-up questions before the position
		// moves, so the next index can land on a newly inserted question.
		if (currentQuestion.getConditions() != null && currentQuestion.getConditions().size() > 0) {
			addQuestions(currentQuestion);
		}

		// Advances while not on the last shown question; on the last one, the answers go to the
		// interactor, which decides the completion message.
		if (currentPosition < mandatoryQuestionnaire.size() - 1) {
			currentPosition++;
			view.showQuestion(currentPosition);
			view.setQuestionNumberTitle(currentPosition + 1, mandatoryQuestionnaire.size());
			checkForKeyboard();
		} else {
			interactor.needToCheckCompletionMessage(taskID, questionnaire, results, new Listener<DailyQuestionnaire>() {
				@Override
				public void onNext(DailyQuestionnaire dailyQuestionnaire) {
					super.onNext(dailyQuestionnaire);
					// A returned daily questionnaire overrides the completion message and image
					// set in onTask, keeping the task's button text.
					if (dailyQuestionnaire != null) {
						StageTask stageTask = interactor.getStageTask(taskID);
						view.setFinishScreenText(dailyQuestionnaire.getMessage(), stageTask.getCompletionButton(), dailyQuestionnaire.getResImage());
					} else if (getPopupDetails() != null) {
						// Otherwise counts the answers equal, ignoring case, to the popup's
						// conditional answer; for example, with a threshold of 3, three matching
						// answers show the popup.
						Set<Question> questionSet = results.keySet();
						for (Question question : questionSet) {
							String answer = results.get(question);
							if (answer.equalsIgnoreCase(getPopupDetails().getConditionalAnswer())) {
								answersCount++;
							}
						}
						if (answersCount >= getPopupDetails().getAnswerCount()) {
							view.showPopupDialog(getPopupDetails());
						}
					}
					// The done screen is shown in every successful case, after any popup.
					view.showQuestionnaireDone();
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					view.showError(e.getMessage());
				}
			});
		}
		// After a move, or the hand-off at the end, the progress bar reflects the current
		// position.
		setPercentage();
	}

	/**
	 * Reads the confirmation popup settings from the task details JSON under "confirmationPopup"
	 * through Gson, and returns null when the details are empty or are not valid JSON. It queries
	 * the interactor and re-parses on every call.
	 */
	private ConfirmationPopupDetails getPopupDetails() {
		try {
			ConfirmationPopupDetails details;
			StageTask stageTask = interactor.getStageTask(taskID);
			String taskListMeta = stageTask.getTaskDetails();
			if (!TextUtils.isEmpty(taskListMeta)) {
				JSONObject jsonObject = new JSONObject(taskListMeta);
				Gson gson = new Gson();
				details = gson.fromJson(jsonObject.optString("confirmationPopup"), ConfirmationPopupDetails.class);
				return details;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Runs synchronously because no scheduler is applied, so the map and the view update finish
	 * before nextQuestion goes on. The filter repeats the caller's check; if it failed, toSingle
	 * would signal an error that onError only logs.
	 */
	private void addQuestions(Question currentQuestion) {
		Single.just(currentQuestion)
				.filter(question -> question.getConditions() != null && question.getConditions().size() > 0)
				.toSingle()
				.map(question -> {
					// Recomputes the shown list from all current selections first, so questions
					// whose conditions were deselected are removed before new ones are inserted.
					validate();
					List<Conditions> list = new ArrayList<>(question.getConditions());
					// The conditions are reversed because each selected follow-up targets the slot
					// right after the parent; inserting in reverse at one slot leaves them in
					// their original order.
					Collections.reverse(list);
					List<InsertQuestionModel> insertQuestionModelList = new ArrayList<>();
					for (Conditions conditions : list) {
						if (conditions.isSelected()) {
							Question findQuestion = findQuestion(conditions.getConditionalId());
							// The position is looked up after validate(), because that call may
							// have removed questions and shifted the parent's index.
							int position = mandatoryQuestionnaire.indexOf(question) + 1;
							insertQuestionModelList.add(new InsertQuestionModel(findQuestion, position, question));
						}
					}
					if (!insertQuestionModelList.isEmpty()) {
						insertItem(insertQuestionModelList);
					}
					return true;
				})
				.subscribe(new DisposableSingleObserver<Boolean>() {
					@Override
					public void onSuccess(Boolean newItemInserted) {
						view.updateQuestions(mandatoryQuestionnaire);
					}

					@Override
					public void onError(Throwable e) {
						// Errors, such as a conditional id with no matching question, are only
						// logged; the list is left as validate() made it.
						Log.d("TAG", "ERROR " + e.getMessage());
					}
				});
	}

	// check conditional list is empty or not
	private void validate() {
		// Collects the ids of follow-ups that should stay visible: those selected by a top-level
		// question, and those selected by a conditional question whose own parent condition is
		// selected.
		Set<String> selectedConditions = new HashSet<>();
		for (Question question : mandatoryQuestionnaire) {
			// get conditions arrays
			if (question.getConditions() != null && question.getConditions().size() > 0) {
				// iterate conditions list and check isSelected is true or not
				for (Conditions conditions : question.getConditions()) {
					if (conditions.isSelected()) {
						// Current question is not conditional question then add condition question list.
						if (!question.isConditional()) {
							selectedConditions.add(conditions.getConditionalId());
						} else {
							// check current question dependency is true or false
							if (checkParentStatus(question.getId())) {
								selectedConditions.add(conditions.getConditionalId());
							}
						}
					}
				}
			}
		}
		// With nothing selected, the list returns to the default subset; answers to the dropped
		// follow-ups stay in results.
		if (selectedConditions.isEmpty()) {
			// clear default list
			mandatoryQuestionnaire.clear();
			// add default questions
			mandatoryQuestionnaire.addAll(new ArrayList<>(getMandatoryQuestionnaire(questionnaire)));
		} else {
			resetMandatoryList(selectedConditions);
		}
	}

	/**
	 * Returns the selection state of the first condition, in shown order, that points at the given
	 * id; returns false if no shown question references it.
	 */
	private boolean checkParentStatus(String conditionalId) {
		for (Question question : mandatoryQuestionnaire) {
			if (question.getConditions() != null) {
				for (Conditions conditions : question.getConditions()) {
					if (conditionalId.equalsIgnoreCase(conditions.getConditionalId())) {
						return conditions.isSelected();
					}
				}
			}
		}
		return false;
	}

	// Check current conditional setting matches with new one or not.
	private void resetMandatoryList(Set<String> selectedConditions) {
		removeList.clear();
		// Removals are collected first and applied after the loop, so mandatoryQuestionnaire is
		// not modified while it is being iterated.
		for (Question question : mandatoryQuestionnaire) {
			if (question.getConditions() != null) {
				for (Conditions conditions : question.getConditions()) {
					// Each unselected condition target is queued for removal along with its own
					// follow-ups.
					if (!selectedConditions.contains(conditions.getConditionalId())) {
						removeQuestion(conditions.getConditionalId());
					}
				}
			}
		}
		// The answers of removed questions are discarded, so a question shown again later starts
		// empty.
		for (Question question : removeList) {
			results.remove(question);
		}
		if (!removeList.isEmpty()) {
			view.resetData(removeList);
		}
		mandatoryQuestionnaire.removeAll(removeList);
	}

	/**
	 * Queues the shown conditional question with the given id, plus any of its direct follow-ups
	 * that are currently shown.
	 */
	private void removeQuestion(String conditionalId) {
		for (Question question : mandatoryQuestionnaire) {
			if (question.isConditional() && question.getId().equalsIgnoreCase(conditionalId)) {
				if (question.getConditions() != null) {
					for (Conditions conditions : question.getConditions()) {
						Question conQuestion = findQuestionFromMandatory(mandatoryQuestionnaire, conditions.getConditionalId());
						if (conQuestion != null) {
							removeList.add(conQuestion);
						}
					}
				}
				removeList.add(question);
			}
		}
	}


	@Override
	public void previousQuestion() {
		// Going back never validates and never changes the question list.
		if (currentPosition == 0)
			return;
		currentPosition--;
		view.showQuestion(currentPosition);
		view.setQuestionNumberTitle(currentPosition + 1, mandatoryQuestionnaire.size());
		checkForKeyboard();
		setPercentage();
	}

	@Override
	public void addResult(Question question, String answer) {
		// A later answer for the same question replaces the earlier one.
		results.put(question, answer);
	}

	@Override
	public void onTask(long taskID) {
		this.taskID = taskID;
		StageTask stageTask = interactor.getStageTask(taskID);
		String taskFields = stageTask.getTaskDetails();
		// The title is kept for questionnaireFinish, which saves it with the answers.
		taskTitle = stageTask.getTaskTitle();
		view.setToolBarTitle(stageTask.getTaskTitle());
		// Default completion text, which the daily questionnaire message in nextQuestion may
		// replace.
		view.setFinishScreenText(stageTask.getCompletionMessage(), stageTask.getCompletionButton(), 0);
		try {
			JSONObject jsonObject = new JSONObject(taskFields);
			// With the intro flag set, questions are not loaded here; navigateToQuestionView loads
			// them after the intro. The flag is read from the task details, while the questions
			// are built from the task fields.
			if (jsonObject.has("showInroScreen") && jsonObject.optBoolean("showInroScreen")) {
				view.setIntroScreen(jsonObject.optString("introScreenContent"), jsonObject.optString("introScreenButtonTitle"));
			} else {
				view.showQuestionChild();
				onCreate(stageTask.getTaskFields(), new DateTime());
			}
		} catch (JSONException e) {
			// Invalid task details JSON shows the error, and no questions are loaded.
			e.printStackTrace();
			view.showError(e.getMessage());
		}
	}

	@Override
	public void questionnaireFinish(long taskID, DateTime dateTime) {
		// Passes the answers with both the full and the shown question lists; a true result starts
		// the update service, and false returns to the main screen.
		interactor.saveQuestionnaire(taskID, taskTitle, results, questionnaire, mandatoryQuestionnaire, dateTime, new Listener<Boolean>() {
			@Override
			public void onNext(Boolean aBoolean) {
				super.onNext(aBoolean);
				if (aBoolean) {
					view.startUpdateService();
				} else {
					view.navigateToMain();
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				view.showError(e.getMessage());
			}
		});
	}

	@Override
	public void needToSync(boolean needToSync) {
		interactor.setNeedToSync(needToSync);
	}

	@Override
	public void needToCallUpdateAPI(boolean needToCallAPI) {
		interactor.setNeedToCallUpdateAPI(needToCallAPI);
	}

	@Override
	public void navigateToQuestionView() {
		StageTask stageTask = interactor.getStageTask(taskID);
		onCreate(stageTask.getTaskFields(), new DateTime());
		view.showQuestionChild();
	}

	@Override
	public void cancelNextUpdateAPICall(boolean needToCancel) {
		interactor.setCancelNextUpdateAPICall(needToCancel);
	}

	/**
	 * Case-insensitive id search over the full questionnaire; blockingFirst throws
	 * NoSuchElementException when no question matches.
	 */
	private Question findQuestion(String questionId) {
		return Observable.fromIterable(questionnaire)
				.filter(question -> question.getId().equalsIgnoreCase(questionId))
				.blockingFirst();
	}

	/**
	 * Unlike findQuestion, searches only the given list and returns null when the id is absent.
	 */
	private Question findQuestionFromMandatory(List<Question> mandatoryQuestionnaire, String conditionalId) {
		for (Question question : mandatoryQuestionnaire) {
			if (question.getId().equalsIgnoreCase(conditionalId)) {
				return question;
			}
		}
		return null;
	}

	// Insert a new incoming list and prev list as a one list..
	private void insertItem(List<InsertQuestionModel> conditionalQuestions) {
		// Works on a copy and swaps the contents in at the end, so the list object that the view
		// was given stays the same.
		List<Question> matchedList = new ArrayList<>(mandatoryQuestionnaire);
		//Add questions elements into Hashset to avoid duplicate entry.
		Set<Question> set = new LinkedHashSet<>();
		int length = matchedList.size();
		for (int i = 0; i < length; i++) {
			set.add(matchedList.get(i));
		}
		// After creating hashset we create new ArrayList with all unique values
		List<Question> listWithoutDuplicates = new ArrayList<>(set);
		// Targets that are already present are skipped, so repeated calls with the same selections
		// add nothing.
		for (InsertQuestionModel conditionalQuestion : conditionalQuestions) {
			if (!listWithoutDuplicates.contains(conditionalQuestion.getQuestion())) {
				Question parentQuestion = conditionalQuestion.getParentQuestion();
				// The default slot is right after the parent; if any sibling follow-up of that
				// parent is already shown, the slot moves to just after the last such sibling in
				// condition order. For example, a parent at 2 with one sibling at 3 gives index 4.
				int index = conditionalQuestion.getIndex();
				if (parentQuestion.getConditions() != null && !parentQuestion.getConditions().isEmpty()) {
					for (Conditions conditions : parentQuestion.getConditions()) {
						Question conQuestion = findQuestion(conditions.getConditionalId());
						if (listWithoutDuplicates.contains(conQuestion)) {
							index = listWithoutDuplicates.indexOf(conQuestion) + 1;
						}
					}
				}
				matchedList.add(index, conditionalQuestion.getQuestion());
			}
		}
		mandatoryQuestionnaire.clear();
		mandatoryQuestionnaire.addAll(matchedList);
	}

	private void setPercentage() {
		// Progress counts the questions passed, not the current one: position 3 of 8 gives 37.5,
		// truncated to 37, and the first question shows 0.
		float percentage = (currentPosition / (float) mandatoryQuestionnaire.size()) * 100;
		view.showPercentage((int) percentage);
	}

	private void checkForKeyboard() {
		Type type = mandatoryQuestionnaire.get(currentPosition).getType();
		// Types answered by tapping or picking hide the soft keyboard; every other type shows it.
		if (type == Type.YES_NO || type == Type.LIST || type == Type.DATE) {
			view.hideKeyboard();
		} else {
			view.showKeyboard();
		}
	}

	private List<Question> getMandatoryQuestionnaire(List<Question> questionnaire) {
		// Builds a new list on each call, so clearing mandatoryQuestionnaire never affects the
		// default subset.
		return Observable.fromIterable(questionnaire)
				.filter(question -> !question.isConditional() && question.getType() != Type.SKIP)
				.toList().blockingGet();
	}

	/**
	 * @param value value to be verify against the pattern.
	 * @param regex pattern in string.
	 * @return true if the value matches the given pattern and false otherwise.
	 */
	public boolean validateRegex(String value, String regex) {
		// The regex is compiled on each call; an invalid pattern throws PatternSyntaxException,
		// and matches requires the whole value to fit.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}
}
