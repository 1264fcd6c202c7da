CREATE TABLE songs (_id INTEGER PRIMARY KEY, title TEXT UNIQUE, title_eng TEXT, lyric TEXT, year TEXT, parjay TEXT, barna TEXT, kaal TEXT, subtext1 TEXT, subtext2 TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE info (_id INTEGER PRIMARY KEY, kind TEXT, body TEXT);
INSERT INTO songs VALUES (1, 'Purano sei diner katha', 'Those Days of Old', 'Purano sei diner katha bhulbi ki re hay.
O sei chokher dekha, praner katha, se ki bhola jay.', '1885', 'Prem', 'P', '1881-1900', '<b>Parjay:</b> Prem<br/><b>Tune:</b> Scottish air', 'Set to the tune of Auld Lang Syne.', 0);
INSERT INTO songs VALUES (2, 'Phule phule dhole dhole', 'Swaying from Flower to Flower', 'Phule phule dhole dhole
Bohe kiba mridu bay.', '1882', 'Prakriti', 'P', '1881-1900', '<b>Parjay:</b> Prakriti<br/><b>Tune:</b> Scottish air', 'An early song of the young poet.', 0);
INSERT INTO songs VALUES (3, 'Tumi robe nirabe', 'You Will Stay Silent', 'Tumi robe nirobe hridoye momo
Nibiro nibhrito purnima nishithini somo.', '1894', 'Prem', 'T', '1881-1900', '<b>Parjay:</b> Prem<br/><b>Tune:</b> Rabindrik', 'A song of quiet love.', 0);
INSERT INTO songs VALUES (4, 'Ami chini go chini tomare', 'I Know You', 'Ami chini go chini tomare ogo bideshini.
Tumi thako sindhupare ogo bideshini.', '1895', 'Prem', 'A', '1881-1900', '<b>Parjay:</b> Prem<br/><b>Tune:</b> Rabindrik', 'Sung to the woman from across the sea.', 0);
INSERT INTO songs VALUES (5, 'Amar sonar Bangla', 'My Golden Bengal', 'Amar sonar Bangla, ami tomay bhalobasi.
Chirodin tomar akash, tomar batas, amar prane
O ma, amar prane bajay bashi.', '1905', 'Swadesh', 'A', '1901-1920', '<b>Parjay:</b> Swadesh<br/><b>Tune:</b> Baul', 'The national anthem of Bangladesh.', 0);
INSERT INTO songs VALUES (6, 'Ekla chalo re', 'Walk Alone', 'Jodi tor dak shune keu na ase tobe ekla chalo re.
Ekla chalo, ekla chalo, ekla chalo, ekla chalo re.', '1905', 'Swadesh', 'E', '1901-1920', '<b>Parjay:</b> Swadesh<br/><b>Tune:</b> Baul', 'Sung across Bengal in the Swadeshi movement.', 0);
INSERT INTO songs VALUES (7, 'Jana gana mana', 'Thou Art the Ruler of All Minds', 'Jana gana mana adhinayaka jaya he
Bharata bhagya vidhata.
Punjaba Sindhu Gujarata Maratha
Dravida Utkala Banga.', '1911', 'Swadesh', 'J', '1901-1920', '<b>Parjay:</b> Swadesh<br/><b>Tune:</b> Rabindrik', 'Its first verse is the national anthem of India.', 0);
INSERT INTO songs VALUES (8, 'Aguner parashmani', 'Touchstone of Fire', 'Aguner parashmani chhoao prane.
E jibon punyo koro dohono-dane.', '1914', 'Puja', 'A', '1901-1920', '<b>Parjay:</b> Puja<br/><b>Tune:</b> Rabindrik', 'A prayer to be made pure by fire.', 0);
INSERT INTO songs VALUES (9, 'Pagla hawar badal dine', 'On a Day of Mad Wind and Rain', 'Pagla hawar badol-dine
Pagol amar mon jege uthe.', '1922', 'Prakriti', 'P', '1921-1941', '<b>Parjay:</b> Prakriti<br/><b>Tune:</b> Rabindrik', 'A song of the rains.', 0);
INSERT INTO songs VALUES (10, 'Akash bhara surya tara', 'The Sky Full of Sun and Stars', 'Akash bhora surjo tara, bishwo bhora pran,
Tahari majhkhane ami peyechhi mor sthan,
Bismoye tai jage amar gan.', '1924', 'Puja', 'A', '1921-1941', '<b>Parjay:</b> Puja<br/><b>Tune:</b> Rabindrik', 'Wonder at finding a place in the living world.', 0);
INSERT INTO songs VALUES (11, 'Bhenge mor gharer chabi', 'Break the Key of My House', 'Bhenge mor ghorer chabi niye jabi ke amare
O bondhu amar.', '1926', 'Puja', 'B', '1921-1941', '<b>Parjay:</b> Puja<br/><b>Tune:</b> Rabindrik', 'A call to be taken out into the open.', 0);
INSERT INTO songs VALUES (12, 'Esho he Baishakh', 'Come, O Baishakh', 'Esho, esho, esho he Baishakh.
Batsarer aborjona dur hoye jak.', '1927', 'Prakriti', 'E', '1921-1941', '<b>Parjay:</b> Prakriti<br/><b>Tune:</b> Rabindrik', 'Sung to welcome the Bengali new year.', 0);
INSERT INTO info (kind, body) VALUES ('fact', 'Gitabitan is the collection of the songs of Rabindranath Tagore: more than two thousand of them.');
INSERT INTO info (kind, body) VALUES ('fact', 'The songs are arranged by parjay (theme): Puja, Prem, Prakriti, Swadesh, Anushthanik and Bichitra.');
INSERT INTO info (kind, body) VALUES ('fact', 'Two nations sing a song of Tagore as their anthem: India (Jana gana mana) and Bangladesh (Amar sonar Bangla).');
INSERT INTO info (kind, body) VALUES ('fact', 'Swaralipi is the written notation of a song''s tune.');
INSERT INTO info (kind, body) VALUES ('picture', 'Rabindranath Tagore');
INSERT INTO info (kind, body) VALUES ('picture', 'Jorasanko Thakurbari');
INSERT INTO info (kind, body) VALUES ('picture', 'Santiniketan');
INSERT INTO info (kind, body) VALUES ('picture', 'Upasana Griha');
INSERT INTO info (kind, body) VALUES ('picture', 'Chhatimtala');
INSERT INTO info (kind, body) VALUES ('helppicture', 'Choose a list and open a song');
INSERT INTO info (kind, body) VALUES ('helppicture', 'Read the lyric, the notes and find its videos');
INSERT INTO info (kind, body) VALUES ('helppicture', 'Search, keep favourites and mail a lyric');
INSERT INTO info (kind, body) VALUES ('credit', '<b>Gitabitan</b><br/>Songs of Rabindranath Tagore.<br/>Lyrics are in the public domain.');
INSERT INTO info (kind, body) VALUES ('help', '<b>How to use</b><br/>Pick a list, open a group and tap a song.<br/>Use the buttons to read the lyric or find videos of the song, to search, to keep favourites and to mail the lyric.');
