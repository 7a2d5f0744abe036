-- More part 18 (More3): the heading (0) and one topic, with its opening (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('מורה הנבוכים חלק ג');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'מורה הנבוכים חלק ג'), (1, 'פרקי מעשה מרכבה');
INSERT INTO texts VALUES
 (0, 0, 'מורה הנבוכים חלק ג', '<p>החלק השלישי של מורה הנבוכים</p>'),
 (1, 0, 'פתיחה', '<p>פתיחת פרקי מעשה מרכבה</p>'),
 (1, 1, 'פרק א', '<p>כבר ביארנו כי מעשה <a href="more3a.nikkud.htm">מרכבה</a> מכלל סתרי התורה</p>'),
 (1, 2, 'פרק ב', '<p>החיות ארבע ולכל חיה ארבעה פנים</p>');
INSERT INTO beurs VALUES (1, 'more3a', '<p>ביאור: ענייני המרכבה נמסרים ברמזים.</p>');
