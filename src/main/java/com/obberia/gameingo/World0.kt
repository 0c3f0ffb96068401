/*
 * Holds a fixed list of multiple-choice C++ questions, each with a unit number, prompt, options,
 * the position of the correct option, an explanation and a wrong-answer heart cost. The list is
 * built once, on first access to the object, and is exposed as a read-only List.
 */
package com.obberia.gameingo

// C++ questions for the first world.
object World0 {
    /**
     * answerIndex is a zero-based position into options, so it must lie in 0 until options.size;
     * the second question's 1, for example, selects "5". Where the prompt contains a newline, the
     * code snippet follows it.
     */
    data class Question(
            val unit: Int,
            val question: String,
            val options: List<String>,
            val answerIndex: Int,
            val explanation: String,
            // wrong-answer cost
            val hearts: Int
    )

    /**
     * Units run 1 to 6 in list order with one question each, every wrong answer costs one heart,
     * and every answerIndex is 0 except the array question's, which is 1.
     */
    val questions: List<Question> =
            listOf(
                    Question(
                            1,
                            "What does this print?\nfor(int i=0;i<3;i++) cout<<i;",
                            listOf("0 1 2", "1 2 3", "0 1 2 3", "3"),
                            0,
                            "i starts at 0, the loop runs while i<3, and i is printed before it is " +
                                    "incremented. Three values: 0, 1, 2.",
                            1
                    ),
                    Question(
                            2,
                            "How many elements does this hold?\nint arr[5];",
                            listOf("4", "5", "6", "depends"),
                            1,
                            "The number in the brackets is the element count. arr[5] holds five " +
                                    "ints, indexed 0..4.",
                            1
                    ),
                    Question(
                            3,
                            "What is 17 % 5?",
                            listOf("2", "3", "4", "5"),
                            0,
                            "% is the remainder. 17 = 3*5 + 2, so the remainder is 2.",
                            1
                    ),
                    Question(
                            4,
                            "Which is a function declaration?",
                            listOf(
                                    "int add(int a, int b);",
                                    "int add(int a, int b) {",
                                    "function add(a, b);",
                                    "add(int a, int b)"
                            ),
                            0,
                            "A declaration ends with a semicolon and has no body. The version with " +
                                    "{ is the definition.",
                            1
                    ),
                    Question(
                            5,
                            "What does this print?\nstring s = \"hi\"; cout << s.size();",
                            listOf("2", "3", "0", "error"),
                            0,
                            "\"hi\" has two characters and std::string::size() returns the count.",
                            1
                    ),
                    Question(
                            6,
                            "How do you add an element to a vector?",
                            listOf("v.push_back(x);", "v.add(x);", "v.append(x);", "v[x] = x;"),
                            0,
                            "std::vector grows with push_back. add/append are not vector methods.",
                            1
                    )
            )
}
