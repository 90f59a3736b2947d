[
 {
  "id": 1,
  "paper_id": 101,
  "date": "2021-01-10",
  "name": "Major Test 1",
  "paper_link": "neet_crack/papers/101p.pdf",
  "answer_link": "neet_crack/papers/101a.pdf",
  "syllabus": "Syllabus 1 and 2"
 },
 {
  "id": 2,
  "paper_id": 102,
  "date": "2021-02-14",
  "name": "Major Test 2",
  "paper_link": "neet_crack/papers/102p.pdf",
  "answer_link": "neet_crack/papers/102a.pdf",
  "syllabus": "Syllabus 3 and 4"
 },
 {
  "id": 3,
  "paper_id": 103,
  "date": "2021-03-21",
  "name": "Major Test 3",
  "paper_link": "neet_crack/papers/103p.pdf",
  "answer_link": "neet_crack/papers/103a.pdf",
  "syllabus": "Syllabus 5 and 6"
 }
]
