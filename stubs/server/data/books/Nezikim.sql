-- Book 11 (Nezikim): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר נזקים');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר נזקים'), (1, 'הלכות נזקי ממון');
INSERT INTO texts VALUES
 (0, 0, 'ספר נזקים', '<p>ספר אחד עשר והוא ספר נזקים</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן ארבע מצות</p>'),
 (1, 1, 'פרק א', '<p>כל נפש חיה שהיא ברשות אדם שהזיקה בעליה <a href="mamon1.nikkud.htm">חייבין</a> לשלם</p>'),
 (1, 2, 'פרק ב', '<p>הבהמה שאכלה פירות או ירקות ברשות הניזק משלם נזק שלם</p>');
INSERT INTO beurs VALUES (1, 'mamon1', '<p>ביאור: שהרי ממונו הזיק.</p>');
