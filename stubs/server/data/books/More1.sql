-- More part 16 (More1): the heading (0) and one topic, with its opening (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('מורה הנבוכים חלק א');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'מורה הנבוכים חלק א'), (1, 'הקדמות');
INSERT INTO texts VALUES
 (0, 0, 'מורה הנבוכים חלק א', '<p>החלק הראשון של מורה הנבוכים</p>'),
 (1, 0, 'פתיחה', '<p>פתיחת הקדמות</p>'),
 (1, 1, 'פרק א', '<p>כוונת המאמר הזה הראשונה <a href="more1a.nikkud.htm">לבאר</a> ענייני שמות באו בספרי הנבואה</p>'),
 (1, 2, 'פרק ב', '<p>צלם ודמות חשבו בני אדם שהצלם בלשון העברי ענינו תבנית הדבר</p>');
INSERT INTO beurs VALUES (1, 'more1a', '<p>ביאור: המאמר מבאר שמות משותפים ומושאלים.</p>');
