-- More part 17 (More2): the heading (0) and one topic, with its opening (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('מורה הנבוכים חלק ב');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'מורה הנבוכים חלק ב'), (1, 'פרקי האל והעולם');
INSERT INTO texts VALUES
 (0, 0, 'מורה הנבוכים חלק ב', '<p>החלק השני של מורה הנבוכים</p>'),
 (1, 0, 'פתיחה', '<p>פתיחת פרקי האל והעולם</p>'),
 (1, 1, 'פרק א', '<p><a href="more2a.nikkud.htm">ההקדמות</a> הצריכות לקיום מציאות האלוה וראיות היותו לא גוף</p>'),
 (1, 2, 'פרק ב', '<p>האלוה יתעלה אינו גוף ולא כח בגוף</p>');
INSERT INTO beurs VALUES (1, 'more2a', '<p>ביאור: עשרים וחמש הקדמות הקדים הרב לחלק זה.</p>');
